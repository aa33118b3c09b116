package host;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;

import com.sellatia.app.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.StartActivity;
import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.personal.LoginFragment;
import server.BackendServer;
import unnamed.MessageDialog2;
import unnamed.UserManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import java.util.concurrent.Callable;

/** Test-side steps of the invest area (issue 13): the showing page, views by id, waiting for a screen. */
public final class InvestSteps {

    private InvestSteps() {
    }

    /** The visible fragment of that class in the showing activity, or null. */
    public static <T extends Fragment> T page(AppHost host, Class<T> cls) {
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
                return page(host, cls) != null && host.screen().contains(cls.getSimpleName());
            }
        }, maxMs, cls.getSimpleName());
        return page(host, cls);
    }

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
        return ((TextView) view(host, id)).getText().toString();
    }

    /**
     * Launches the app and logs in from the Mine tab as Login does, and also taps "知道了" on the award dialog a
     * new user's lottery shows after the login (the login page finishes only after it). Ends on MainActivity.
     */
    public static AppHost launchLoggedIn(BackendServer server, final String mobile) {
        Login.resetUser();
        final AppHost host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(500);
        Login.openMine(host);
        click(host, R.id.mine_login);
        waitFor(host, LoginFragment.class, 10000);
        final Activity page = host.current();
        type(host, R.id.login_account, mobile);
        click(host, R.id.login_get_code);
        final BackendServer s = server;
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.lastSmsCode(mobile) != null;
            }
        }, 10000, "the SMS code");
        host.run(200);
        type(host, R.id.login_code, server.lastSmsCode(mobile));
        click(host, R.id.login_login);
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d instanceof MessageDialog2 && d.isShowing()) {
                    ((MessageDialog2) d).positiveButton.performClick();
                }
                return UserManager.isLoggedIn() && host.current() != page;
            }
        }, 15000, "the login to finish");
        host.run(500);
        return host;
    }

    /** From MainActivity: the Recommend tab's buy button opens InvestFragment for the recommended project (1002). */
    public static InvestFragment openInvest(AppHost host) {
        click(host, R.id.main_recommend_layout);
        host.run(1500);
        click(host, R.id.tv_right_now);
        InvestFragment page = waitFor(host, InvestFragment.class, 10000);
        host.run(1500);
        return page;
    }

    /** On InvestFragment with the new-card form: types the holder, the ID, a new card and the amount, and submits. */
    public static void payByNewCard(AppHost host, String amount) {
        type(host, R.id.buy_name, "张三");
        type(host, R.id.buy_id, "110101199001011234");
        host.run(500);
        type(host, R.id.buy_card, "6222020000000013");
        type(host, R.id.buy_money, amount);
        click(host, R.id.buy_submit);
    }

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

    public static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The showing dialog's content, or null. */
    public static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /**
     * Test input: the logged-in user's wallet gets that amount through the backend's own recharge routes (a new
     * card charged as paid, confirmed with the order's pay SMS code), so that card is bound too.
     */
    public static void rechargeWallet(BackendServer server, String mobile, String amount) throws Exception {
        server.setCardChargePaid(true);
        String base = "token=" + UserManager.getToken() + "&amount=" + amount;
        JSONObject order = new JSONObject(post(server, "user/walletRecharge", base + "&payWay=4&mobile=" + mobile
                + "&bankCardNo=6222020000000013&cardNo=110101199001011234&realName=" + URLEncoder.encode("张三", "UTF-8")));
        String no = order.getJSONObject("data").getString("rechargeNo");
        post(server, "user/walletRecharge", base + "&rechargeNo=" + no + "&validatecode=" + server.lastPayCode(no));
        server.setCardChargePaid(false);
    }

    private static String post(BackendServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + ".json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The last toast's text, or "". */
    public static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t;
    }
}
