// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): StringUtils.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String hash(String s) {
        return s == null ? "" : Integer.toHexString(s.hashCode());
    }

    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }
}
