// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): HeartbeatResponse.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class HeartbeatResponse extends BaseResponse {

    public int code;
    private int sid;
    private int heartbeatInterval;

    public int getSid() {
        return sid;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }
}
