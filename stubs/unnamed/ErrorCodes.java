// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ErrorCodes.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static String getMessage(int code) {
        return String.valueOf(code);
    }
}
