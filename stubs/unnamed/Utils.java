// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): Utils.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class Utils {

    private Utils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
