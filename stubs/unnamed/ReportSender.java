// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ReportSender, idle.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

public final class ReportSender {

    private ReportSender() {
    }

    public static void report(Context context, int type, long value, int code) {
    }
}
