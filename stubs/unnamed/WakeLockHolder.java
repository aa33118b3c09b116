// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): WakeLockHolder, holds the SDK's wake lock.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.os.PowerManager;

public class WakeLockHolder {

    private static final WakeLockHolder INSTANCE = new WakeLockHolder();
    private PowerManager.WakeLock wakeLock;

    public static WakeLockHolder getInstance() {
        return INSTANCE;
    }

    public PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public void setWakeLock(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }
}
