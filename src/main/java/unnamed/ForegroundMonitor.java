/*
 * Tracks whether any activity of the app is on screen and notifies listeners when that changes,
 * once registered as the application's activity lifecycle callbacks. A resume reports foreground
 * only on the change from background. A pause schedules a check 500 ms later that reports
 * background only if no activity has resumed in the meantime. The delay covers the short gap
 * between one activity pausing and the next one resuming during navigation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(14)
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static final long DELAY_MS = 500L;

    public static interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    private ForegroundMonitor(){}

    /**
     * The holder class lets the JVM create the single instance lazily and only once, on the first
     * getInstance call.
     */
    static class InstanceHolder {
        private static ForegroundMonitor INSTANCE = new ForegroundMonitor();

        private InstanceHolder() {}
    }

    private boolean inForeground = false;
    private boolean paused = true;
    /**
     * Bound to the looper of the thread that creates the instance, which is where the delayed
     * check runs.
     */
    private Handler handler = new Handler();
    private Runnable pendingPause;
    /**
     * Copy-on-write, so listeners can add or remove themselves during a dispatch without breaking
     * the loop.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ForegroundListener listener){
        listeners.add(listener);
    }

    public void removeListener(ForegroundListener listener){
        listeners.remove(listener);
    }

    public static ForegroundMonitor getInstance(){
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasPaused = !inForeground;
        inForeground = true;

        // Cancelling the pending check stops the earlier pause from reporting background.
        if (pendingPause != null) {
            handler.removeCallbacks(pendingPause);
        }

        if (wasPaused){
            for (ForegroundListener listener : listeners) {
                // Each listener's exception is caught so that the remaining listeners still run.
                try {
                    listener.onForeground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingPause != null) {
            handler.removeCallbacks(pendingPause);
        }

        // only report going to background if no activity resumes within the delay
        handler.postDelayed(pendingPause = new Runnable() {
            @Override
            public void run() {
                // Both flags are read when the check runs, so background is reported only if no
                // resume happened since this check was posted.
                if (inForeground && paused) {
                    inForeground = false;
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, DELAY_MS);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public boolean isInForeground() {
        return inForeground;
    }

    public boolean isInBackground(){
        return !inForeground;
    }
}
