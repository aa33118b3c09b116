// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): Dispatcher.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class Dispatcher {

    private static final Dispatcher INSTANCE = new Dispatcher();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    /** Version of an SDK sharing the connection; none is present, so the default. */
    public String getSdkVersion(String sdk, String def) {
        return def;
    }
}
