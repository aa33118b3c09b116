package host;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Test helpers of the start / gesture / tabs / products jobs (issue 11). */
public final class StartJobs {

    private StartJobs() {
    }

    /** The first showing fragment of that class in the current activity, or null. */
    public static <T extends Fragment> T fragment(AppHost host, Class<T> cls) {
        Activity a = host.current();
        if (!(a instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Draws a pattern ("1235") on a 3x3 gesture pad with the finger, as its class comment lays out the points. */
    public static void draw(View pad, String digits) {
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < digits.length(); k++) {
            int i = digits.charAt(k) - '1';
            float x = pad.getWidth() * (2 * (i % 3) + 1) / 6f;
            float y = pad.getHeight() * (2 * (i / 3) + 1) / 6f;
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, action, x, y, 0));
            if (k == digits.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Makes the next started backend stand-in use the seed with a change (System property backend.seed). */
    public static void seed(java.util.function.Consumer<JsonObject> change) throws Exception {
        JsonObject seed;
        java.io.InputStream in = StartJobs.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            in = new java.io.FileInputStream("stubs/server/seed.json");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        change.accept(seed);
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", f.getAbsolutePath());
    }

    public static void plainSeed() {
        System.clearProperty("backend.seed");
    }

    /** The first TextView under root whose text starts with that text, or null. */
    public static android.widget.TextView text(View root, String start) {
        if (root instanceof android.widget.TextView && root.isShown()
                && ((android.widget.TextView) root).getText().toString().startsWith(start)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = text(g.getChildAt(i), start);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Runs until a shown TextView of the current screen starts with that text; returns it. */
    public static android.widget.TextView waitText(final AppHost host, final String start, long maxMs) {
        host.runUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.current() != null && text(host.current().getWindow().getDecorView(), start) != null;
            }
        }, maxMs, "a text \"" + start + "\" on " + host.screen());
        return text(host.current().getWindow().getDecorView(), start);
    }

    /** Runs until the screen name starts with that. */
    public static void waitScreen(final AppHost host, final String screen, long maxMs) {
        host.runUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().startsWith(screen);
            }
        }, maxMs, screen);
    }
}
