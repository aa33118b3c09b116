// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): PushBroadcastTask, idle.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

public class PushBroadcastTask implements Runnable {

    private final Context context;
    private final String action;

    public PushBroadcastTask(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    /** Nothing listens for the push SDK's broadcasts here. */
    @Override
    public void run() {
    }
}
