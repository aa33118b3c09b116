// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ConnectionState.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class ConnectionState {

    private volatile boolean stopped;

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }
}
