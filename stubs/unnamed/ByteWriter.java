// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ByteWriter.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import java.nio.charset.Charset;

public final class ByteWriter {

    private ByteWriter() {
    }

    /** Writes the string's UTF-8 bytes into the buffer at the offset. */
    public static void writeString(byte[] buffer, String s, int offset) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, buffer.length - offset));
    }

    /** Writes the int big-endian into the buffer at the offset. */
    public static void writeInt(byte[] buffer, int value, int offset) {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }
}
