package host;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.sellatia.app.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.StartActivity;
import server.BackendServer;
import unnamed.AppChannelInfo;
import unnamed.MessageDialog2;
import unnamed.PreferenceStore;
import unnamed.UserManager;

/**
 * Shared test helper: logs in as a user would, through LoginFragment and the SMS code the backend stand-in
 * issued (read with server.lastSmsCode, what the user would read on the phone). A new user's award dialog
 * (registration lottery) is closed with its button, as the user would.
 */
public final class Login {

    private Login() {
    }

    /** Logged out, no gesture lock, intro seen: the state a job starts from. Call in @Before. */
    public static void resetUser() {
        UserManager.syncAndLogout();
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.remove("SUDOKO_PWD");
        prefs.remove("REG_TIME");
        prefs.remove("REG_ACCOUNT");
        prefs.put("SLIDE_VERSION", AppChannelInfo.getInstance().getVersionCode());
    }

    /** Logged out (resetUser), launches the app from StartActivity and waits for the main tabs. */
    public static AppHost launchLoggedOut() {
        resetUser();
        AppHost host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(500);
        return host;
    }

    /** Launches the app from StartActivity, waits for the main tabs and logs in from the Mine tab. */
    public static AppHost launchLoggedIn(BackendServer server, String mobile) {
        AppHost host = launchLoggedOut();
        fromMine(host, server, mobile);
        return host;
    }

    /** From MainActivity: opens the Mine tab, taps its login bar, and logs in; ends back on MainActivity. */
    public static void fromMine(AppHost host, BackendServer server, String mobile) {
        openMine(host);
        host.current().findViewById(R.id.mine_login).performClick();
        onLoginPage(host, server, mobile);
    }

    /** Taps the Mine tab of the showing MainActivity. */
    public static void openMine(AppHost host) {
        host.current().findViewById(R.id.main_mine_layout).performClick();
        host.run(800);
    }

    /** Waits for the login page (if not yet showing), then types, gets the code, types it and logs in. */
    public static void onLoginPage(final AppHost host, BackendServer server, final String mobile) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().contains("LoginFragment");
            }
        }, 10000, "the login page");
        final Activity page = host.current();
        ((EditText) page.findViewById(R.id.login_account)).setText(mobile);
        page.findViewById(R.id.login_get_code).performClick();
        final BackendServer s = server;
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.lastSmsCode(mobile) != null;
            }
        }, 10000, "the SMS code for " + mobile);
        host.run(200);
        ((EditText) page.findViewById(R.id.login_code)).setText(server.lastSmsCode(mobile));
        page.findViewById(R.id.login_login).performClick();
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a new user: the registration award dialog (ObtainLotteryOperate), closed with its button
                Dialog d = ShadowDialog.getLatestDialog();
                if (d instanceof MessageDialog2 && d.isShowing() && UserManager.isLoggedIn()) {
                    ((MessageDialog2) d).positiveButton.performClick();
                }
                return UserManager.isLoggedIn() && host.current() != page;
            }
        }, 15000, "the login to finish");
        host.run(500);
    }
}
