package host;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatia.app.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Shared test helpers: what the screen shows and how the user touches it. Pages and screens waited for, views by
 * id or by their text, list rows, dialogs and toasts, the finger on the gesture pad.
 */
public final class Views {

    private Views() {
    }

    // ---- pages and screens ----

    /** The first fragment of that class in the showing activity, or null. */
    public static <T extends Fragment> T fragment(AppHost host, Class<T> cls) {
        Activity a = host.current();
        if (!(a instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (cls.isInstance(f)) {
                    return cls.cast(f);
                }
            }
        }
        return null;
    }

    /** Runs until the screen shows that page (simple class name); returns the fragment. */
    public static <T extends Fragment> T waitFor(final AppHost host, final Class<T> cls, long maxMs) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment(host, cls) != null && host.screen().contains(cls.getSimpleName());
            }
        }, maxMs, cls.getSimpleName());
        return fragment(host, cls);
    }

    /** Runs until the screen name contains that page (15 s at most), then half a second more; the showing activity. */
    public static Activity waitForPage(final AppHost host, final String page) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().contains(page);
            }
        }, 15000, page);
        host.run(500);
        return host.current();
    }

    /** Runs until the screen name starts with that. */
    public static void waitScreen(final AppHost host, final String screen, long maxMs) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().startsWith(screen);
            }
        }, maxMs, screen);
    }

    /**
     * The activity manager's part the host leaves out: a page that finished with a result answers the
     * page that started it with that request code.
     */
    public static void answer(AppHost host, Activity caller, int requestCode, Activity page) {
        host.run(300);
        Shadows.shadowOf(caller).callOnActivityResult(requestCode,
                Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        host.run(500);
    }

    // ---- views by id ----

    public static View view(AppHost host, int id) {
        View v = host.current().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " on " + host.screen());
        }
        return v;
    }

    public static void click(AppHost host, int id) {
        view(host, id).performClick();
    }

    public static void type(AppHost host, int id, String text) {
        ((TextView) view(host, id)).setText(text);
    }

    public static String text(AppHost host, int id) {
        return text(view(host, id));
    }

    /** The text of a TextView. */
    public static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    // ---- views by their text or class ----

    /** The first TextView under v whose text contains that text (shown or not), or null. */
    public static View findText(View v, String text) {
        return first(v, c -> c instanceof TextView && ((TextView) c).getText().toString().contains(text));
    }

    /** The first view under v, v itself included, in drawing order, that matches; or null. */
    public static View first(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text of the activity contains the words. */
    public static boolean shows(Activity a, String words) {
        return shows(a.getWindow().getDecorView(), words);
    }

    /** Whether a text under v, in a chain of visible views, contains the words. */
    public static boolean shows(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(words)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a shown text of the activity contains the words with nothing over it: a tap there reaches it. */
    public static boolean seen(Activity a, String words) {
        return seen(a.getWindow().getDecorView(), words);
    }

    /** Whether a shown text under root contains the words, inside root's bounds and with nothing of root over it. */
    public static boolean seen(View root, String words) {
        return seen(root, root, words);
    }

    private static boolean seen(View root, View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(words) && v.getWidth() > 0) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int x = at[0] + v.getWidth() / 2;
            int y = at[1] + v.getHeight() / 2;
            if (contains(root, x, y)) {
                View hit = touched(root, x, y);
                if (hit == null || within(hit, v) || within(v, hit)) {
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (seen(root, ((ViewGroup) v).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    /** The view a tap at that window point goes to: the last drawn visible child there that takes it, else v. */
    private static View touched(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            View hit = c.getVisibility() == View.VISIBLE && contains(c, x, y) ? touched(c, x, y) : null;
            if (hit != null) {
                return hit;
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean contains(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return x >= at[0] && x < at[0] + v.getWidth() && y >= at[1] && y < at[1] + v.getHeight();
    }

    private static boolean within(View v, View group) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /** The first shown TextView under root whose text starts with that text, or null. */
    public static TextView textStartingWith(View root, String start) {
        return (TextView) first(root, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith(start));
    }

    /** Runs until a shown TextView of the current screen starts with that text; returns it. */
    public static TextView waitText(final AppHost host, final String start, long maxMs) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.current() != null && textStartingWith(host.current().getWindow().getDecorView(), start) != null;
            }
        }, maxMs, "a text \"" + start + "\" on " + host.screen());
        return textStartingWith(host.current().getWindow().getDecorView(), start);
    }

    /** The first shown view under v of that class, or null. */
    public static <T extends View> T find(View v, Class<T> cls) {
        return cls.cast(first(v, c -> cls.isInstance(c) && c.isShown()));
    }

    /** A title bar or an empty-list image shown inside the activity's tab pager (its pages'), or null. */
    public static View barOrEmptyImageInTabs(Activity a) {
        View pager = find(a.getWindow().getDecorView(), ViewPager.class);
        return first(pager, v -> v.isShown() && (v.getId() == R.id.bar_title || v.getId() == R.id.nodata));
    }

    // ---- taps ----

    /** Taps the clickable view (or its nearest clickable parent) that shows that text under root. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        v.performClick();
    }

    /** The view itself or its first descendant that has a click listener, or null. */
    public static View clickable(View v) {
        return first(v, View::hasOnClickListeners);
    }

    /** Taps row `row` (0 = first data row) of that list: its item view, or the row itself. */
    public static void tapRow(AppHost host, ListView list, int row) {
        int pos = row + list.getHeaderViewsCount();
        View v = list.getChildAt(pos - list.getFirstVisiblePosition());
        if (v == null) {
            v = list.getAdapter().getView(pos, null, list);
        }
        View cell = list.getOnItemClickListener() != null ? null : clickable(v);
        if (cell != null) {
            cell.performClick();
        } else {
            list.performItemClick(v, pos, list.getAdapter().getItemId(pos));
        }
        host.run(500);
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

    // ---- dialogs and toasts ----

    /** The showing dialog's content, or null. */
    public static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Taps a button of the showing dialog; false when no dialog with it shows. */
    public static boolean tapDialogButton(int id) {
        View dialog = dialogView();
        View b = dialog == null ? null : dialog.findViewById(id);
        if (b == null) {
            return false;
        }
        b.performClick();
        return true;
    }

    /** Clicks the view of the showing dialog whose text contains the words. */
    public static void clickInDialog(AppHost host, String words) {
        View dialog = dialogView();
        if (dialog == null) {
            throw new AssertionError("no dialog showing; screen " + host.screen());
        }
        clickText(dialog, words);
        host.run(500);
    }

    /** The last toast's text, or "". */
    public static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t;
    }
}
