// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): PacketEncoder.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class PacketEncoder {

    private PacketEncoder() {
    }

    /** No session key here: the packet goes out as it is. */
    public static byte[] encode(byte[] data, int length) {
        return data;
    }
}
