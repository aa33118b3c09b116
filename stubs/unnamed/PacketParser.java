// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): PacketParser.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class PacketParser {

    private PacketParser() {
    }

    /** No packet can be read without the SDK's protocol: always null. */
    public static BaseResponse parse(byte[] data) {
        return null;
    }
}
