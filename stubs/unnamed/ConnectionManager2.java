// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ConnectionManager2, device facts of the connection (empty).
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

public class ConnectionManager2 {

    private static final ConnectionManager2 INSTANCE = new ConnectionManager2();

    public static ConnectionManager2 getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return "";
    }

    public String getAppKey() {
        return Constants.appKey;
    }

    public String getChannel() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public byte getBatteryLevel(Context context) {
        return 0;
    }

    public void reset(Context context) {
    }
}
