// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): TrackerManager, idle.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class TrackerManager {

    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void onRegisterResult(int code) {
    }

    public void onLoginResult(int code) {
    }
}
