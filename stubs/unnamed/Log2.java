// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): Log2, the detailed log calls, mapped to android.util.Log.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.util.Log;

public class Log2 extends Logger {

    public static void infoDetail(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void errorDetail(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warnDetail(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void trace(String tag, String msg, Throwable t) {
        Log.v(tag, String.valueOf(msg), t);
    }
}
