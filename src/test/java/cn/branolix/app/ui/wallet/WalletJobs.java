package cn.branolix.app.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.sellatia.app.R;

import host.AppHost;
import host.Login;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.StartActivity;
import server.BackendServer;
import unnamed.UserManager;

/** Steps shared by the wallet, bank-card and pay-password tests. */
final class WalletJobs {

    private WalletJobs() {
    }

    /** From the start: the main tabs, then the login from the Mine tab (as host.Login does); a first login's award dialog is closed with its button. */
    static AppHost login(final BackendServer server, final String mobile) {
        Login.resetUser();
        final AppHost host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(500);
        Login.openMine(host);
        host.current().findViewById(R.id.mine_login).performClick();
        waitFor(host, "LoginFragment");
        final Activity page = host.current();
        ((EditText) page.findViewById(R.id.login_account)).setText(mobile);
        page.findViewById(R.id.login_get_code).performClick();
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(mobile) != null;
            }
        }, 10000, "the SMS code");
        ((EditText) page.findViewById(R.id.login_code)).setText(server.lastSmsCode(mobile));
        page.findViewById(R.id.login_login).performClick();
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing() && d.findViewById(R.id.dialog_button1) != null) {
                    d.findViewById(R.id.dialog_button1).performClick();
                }
                return UserManager.isLoggedIn() && host.current() instanceof MainActivity;
            }
        }, 15000, "the login to finish");
        host.run(500);
        return host;
    }

    static void waitFor(final AppHost host, final String page) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().contains(page);
            }
        }, 15000, page);
        host.run(500);
    }

    /**
     * The activity manager's part the host leaves out: a page that finished with a result answers the
     * page that started it with that request code.
     */
    static void answer(AppHost host, Activity caller, int requestCode, Activity page) {
        host.run(300);
        org.robolectric.Shadows.shadowOf(caller).callOnActivityResult(requestCode,
                org.robolectric.Shadows.shadowOf(page).getResultCode(), org.robolectric.Shadows.shadowOf(page).getResultIntent());
        host.run(500);
    }

    /** Whether a shown text of the activity contains the words. */
    static boolean shows(Activity a, String words) {
        return shows(a.getWindow().getDecorView(), words);
    }

    private static boolean shows(android.view.View v, String words) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return false;
        }
        if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).contains(words)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view of the showing dialog whose text contains the words. */
    static void clickInDialog(AppHost host, String words) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog showing; screen " + host.screen());
        }
        android.view.View v = find(d.getWindow().getDecorView(), words);
        if (v == null) {
            throw new AssertionError("no \"" + words + "\" in the dialog");
        }
        v.performClick();
        host.run(500);
    }

    private static android.view.View find(android.view.View v, String words) {
        if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).contains(words)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), words);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the clickable view that holds the text with the words (a list cell). */
    static void tap(Activity a, String words) {
        android.view.View v = find(a.getWindow().getDecorView(), words);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap with \"" + words + "\"");
        }
        v.performClick();
    }
}
