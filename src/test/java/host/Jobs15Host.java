package host;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sellatia.app.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.StartActivity;
import server.BackendServer;
import unnamed.UserManager;

/**
 * Test helper of the messages / discover / settings / web-page jobs: logs in from the Mine tab as a user would
 * (tapping away the new user's award dialog), and taps list rows and dialog buttons.
 */
public final class Jobs15Host {

    private Jobs15Host() {
    }

    /** From StartActivity to the main tabs, logged in as mobile through the Mine tab's login page. */
    public static AppHost launchLoggedIn(final BackendServer server, final String mobile) {
        Login.resetUser();
        final AppHost host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(500);
        Login.openMine(host);
        host.current().findViewById(R.id.mine_login).performClick();
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().contains("LoginFragment");
            }
        }, 10000, "the login page");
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
                tapDialogButton(R.id.dialog_button1);
                return UserManager.isLoggedIn() && host.current() != page;
            }
        }, 15000, "the login to finish");
        host.run(500);
        return host;
    }

    /** Taps a button of the showing dialog; false when no dialog with it shows. */
    public static boolean tapDialogButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return false;
        }
        View b = d.findViewById(id);
        if (b == null) {
            return false;
        }
        b.performClick();
        return true;
    }

    /** Taps row `row` (0 = first data row) of the showing list with that id. */
    public static void tapRow(AppHost host, int listId, int row) {
        tapRow(host, (ListView) host.current().findViewById(listId), row);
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

    /** The view itself or its first descendant that has a click listener, or null. */
    public static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Asks the backend stand-in what it holds, as the app would: a form POST to rest/<path>.json; the reply body. */
    public static String ask(BackendServer server, String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server.baseUrl() + path + ".json").openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            return in.hasNext() ? in.next() : "";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
