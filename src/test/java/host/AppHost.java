package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test-side host: plays Android's part for the app under Robolectric. It starts activities, answers the
 * runtime permission dialogs as a user granting them, drives the main looper while the app's background
 * requests complete (short real sleeps between idles), follows the activities the app starts and finishes,
 * and tells which screen is showing. No app logic.
 */
public class AppHost {

    /** app time advanced per step, and real time slept per step (background threads, real sleeps) */
    private static final long STEP_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The device: some free memory (Robolectric reports none by default). */
    public AppHost() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2048L << 20;
        memory.availMem = 1024L << 20;
        memory.threshold = 128L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** Starts the launcher activity, as the launcher would. */
    public static AppHost launch(Class<? extends Activity> launcher) {
        AppHost host = new AppHost();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(host.app, launcher));
        host.open(intent);
        return host;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The showing screen: the activity's simple name, with the hosted page (_CLASS) or visible fragments. */
    public String screen() {
        Activity a = current();
        if (a == null) {
            return "(none)";
        }
        String name = a.getClass().getSimpleName();
        Object page = a.getIntent().getSerializableExtra("_CLASS");
        if (page instanceof Class) {
            return name + "[" + ((Class<?>) page).getSimpleName() + "]";
        }
        if (a instanceof FragmentActivity) {
            StringBuilder b = new StringBuilder();
            List<Fragment> fragments = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
            for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
                if (f != null && f.isVisible()) {
                    b.append(b.length() == 0 ? "" : ",").append(f.getClass().getSimpleName());
                }
            }
            if (b.length() > 0) {
                return name + "[" + b + "]";
            }
        }
        return name;
    }

    /** Runs the app for about ms of app time (and as much real time). */
    public AppHost run(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            step();
        }
        return this;
    }

    /** Runs until the showing activity is of that class; fails after maxMs. */
    public <T extends Activity> T runUntil(final Class<T> cls, long maxMs) {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(current());
            }
        }, maxMs, "the app to show " + cls.getSimpleName());
        return cls.cast(current());
    }

    public void runUntil(Callable<Boolean> done, long maxMs, String what) {
        for (long t = 0; t < maxMs; t += STEP_MS) {
            step();
            try {
                if (done.call()) {
                    return;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what + "; showing " + screen());
    }

    /** Recreates the showing activity, as a rotation does (its state saved and restored). */
    public Activity recreate() {
        stack.get(stack.size() - 1).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    /** Destroys every open activity (end of the session). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            end(stack.get(i), i == stack.size() - 1);
        }
        stack.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (!answerPermissions(next)) {
                open(next);
            }
        }
        reapFinished();
    }

    /** The permission dialog: the user grants what it asks, and the answer goes back to the asking activity. */
    private boolean answerPermissions(Intent request) {
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()) || current() == null) {
            return false;
        }
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(names);
        System.out.println("[host] permission dialog: granted " + Arrays.toString(names));
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(current()).receiveResult(request, Activity.RESULT_OK, answer);
        return true;
    }

    /** Starts the activity an intent names, as the activity manager would (single-top / singleTask reuse). */
    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || r.activityInfo == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
                System.out.println("[host] intent for outside the app, not followed: " + intent);
                return;
            }
            intent = new Intent(intent).setClassName(app, r.activityInfo.name);
        }
        Class<? extends Activity> cls = activityClass(intent);
        int launchMode = launchMode(intent.getComponent());
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            boolean top = i == stack.size() - 1;
            if (c.get().getClass() == cls && !c.get().isFinishing()
                    && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (singleTop && top))) {
                boolean first = true;
                while (stack.size() > i + 1) {
                    end(stack.remove(stack.size() - 1), first);
                    first = false;
                }
                System.out.println("[host] new intent to " + cls.getSimpleName());
                c.newIntent(intent);
                if (!top) {
                    c.restart().resume();
                }
                return;
            }
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        System.out.println("[host] start " + cls.getSimpleName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        if (previous != null) {
            previous.stop();
        }
    }

    /** Destroys the activities that finished; the one that comes back on top is restarted. */
    private void reapFinished() {
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                System.out.println("[host] finished " + c.get().getClass().getSimpleName());
                stack.remove(i);
                deliverResult(c, i > 0 ? stack.get(i - 1) : null);
                end(c, top);
                topGone |= top;
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private static void end(ActivityController<? extends Activity> c, boolean resumed) {
        if (resumed) {
            c.pause().stop();
        }
        c.destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    private int launchMode(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Hands a finished activity's result to the activity below it, when that one started it for a result. */
    private static void deliverResult(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> caller) {
        if (caller == null) {
            return;
        }
        Activity a = finished.get();
        try {
            shadowOf(caller.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without a request code: no result goes back
        }
    }
}
