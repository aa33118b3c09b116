// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): PushSettings, idle.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

public final class PushSettings {

    private PushSettings() {
    }

    public static void update(Context context, boolean enabled) {
    }
}
