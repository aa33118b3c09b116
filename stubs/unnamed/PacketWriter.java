// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): PacketWriter, a big-endian packet buffer.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import java.nio.ByteBuffer;

public class PacketWriter {

    private final ByteBuffer buffer;

    public PacketWriter(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    public void writeU8(int v) {
        buffer.put((byte) v);
    }

    public void writeU16(int v) {
        buffer.putShort((short) v);
    }

    public void writeU32(long v) {
        buffer.putInt((int) v);
    }

    public void writeU64(long v) {
        buffer.putLong(v);
    }

    public void writeBytes(byte[] bytes) {
        buffer.put(bytes);
    }

    public void writeU16At(int v, int position) {
        buffer.putShort(position, (short) v);
    }

    public int position() {
        return buffer.position();
    }

    public byte[] toByteArray() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}
