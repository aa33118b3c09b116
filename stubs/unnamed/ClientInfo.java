// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ClientInfo.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.os.Build;

public final class ClientInfo {

    private ClientInfo() {
    }

    public static String getPlatformInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
