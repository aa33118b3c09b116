package cn.branolix.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.Views.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import cn.branolix.app.ui.MainActivity;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import unnamed.CallServiceDialog;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * The Mine tab (figures, unread count, logged out → login), all assets with its chart, and
 * the customer-service call from Mine and from Login.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestCase {

    private static final String MOBILE = "13700137001";

    private TimeZone zone;

    @Before
    public void setUp() {
        PreferenceStore.getInstance().remove("phone_number");
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private String figure(int layoutId) {
        return text(((ViewGroup) host.current().findViewById(layoutId)).getChildAt(1));
    }

    /** Logged in with a 1000 holding from a 5000 wallet: Mine shows the figures and the unread badge. */
    private void loggedInWithAHolding() throws Exception {
        host = Login.launchLoggedIn(server, MOBILE);
        Backend.fundWallet(server, 5000);
        Backend.invest(server, 1002, 1000, null);
        // leave the tab and come back: Mine reloads on show
        host.current().findViewById(R.id.main_recommend_layout).performClick();
        host.run(500);
        Login.openMine(host);
        host.run(1500);
    }

    @Test
    public void mineShowsAccountFiguresAndUnreadCount() throws Exception {
        loggedInWithAHolding();
        assertEquals(ToastUtils.formatAmount(4000.0), figure(R.id.mine_wallet_layout));
        View capital = ((ViewGroup) host.current().findViewById(R.id.mine_avatar).getParent()).getChildAt(0);
        assertEquals(ToastUtils.formatAmount(1000.0), text(((ViewGroup) capital).getChildAt(1)));
        int unread = Backend.post(server, "message/getUnreadMsgCnt", "token", UserManager.getToken())
                .getAsJsonObject("data").get("total").getAsInt();
        assertTrue(unread > 0);
        TextView badge = (TextView) host.current().findViewById(R.id.message_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(unread > 9 ? "9+" : String.valueOf(unread), text(badge));
        // the header row as seen: the number on one line, the badge on the icon inside the window, the default avatar
        View window = host.current().getWindow().getDecorView();
        TextView phone = (TextView) window.findViewWithTag("lth");
        assertTrue(text(phone).contains(MOBILE.substring(7)) && phone.getLineCount() == 1);
        int[] at = new int[2];
        int[] iconAt = new int[2];
        badge.getLocationInWindow(at);
        View icon = host.current().findViewById(R.id.mine_messge_iv);
        icon.getLocationInWindow(iconAt);
        assertEquals(iconAt[0] + icon.getWidth(), at[0] + badge.getWidth());
        assertTrue(iconAt[0] + icon.getWidth() <= window.getWidth());
        assertNotNull(((ImageView) host.current().findViewById(R.id.mine_avatar_img_ticket)).getDrawable());
        assertTrue(Views.shows(host.current(), "我的券包"));
    }

    /** Logged out, the account entries of Mine open the login page instead. */
    @Test
    public void loggedOutMineOffersLogin() {
        host = Login.launchLoggedOut();
        Login.openMine(host);
        for (int id : new int[] {R.id.mine_principal_layout, R.id.mine_interest_layout, R.id.re_investment_record,
                R.id.mine_avatar}) {
            host.current().findViewById(id).performClick();
            host.run(800);
            assertTrue(host.screen(), host.screen().contains("LoginFragment"));
            host.current().finish();
            host.run(500);
            assertTrue(host.screen(), host.current() instanceof MainActivity);
        }
    }

    /** Total assets from Mine, the chart's slices are capital, wallet and due interest. */
    @Test
    public void allAssetsShowsTheFiguresInTheChart() throws Exception {
        loggedInWithAHolding();
        host.current().findViewById(R.id.mine_total_layout).performClick();
        host.run(1500);
        assertTrue(host.screen(), host.screen().contains("AllAssetsFragment"));
        Activity page = host.current();
        assertEquals(ToastUtils.formatMoney(1000.0) + "元", text(page.findViewById(R.id.tvProdcuts)));
        assertEquals(ToastUtils.formatMoney(4000.0) + "元", text(page.findViewById(R.id.tvWallet)));
        PieChartView chart = (PieChartView) page.findViewById(R.id.chart);
        java.util.List<SliceValue> slices = chart.getPieChartData().getValues();
        assertEquals(3, slices.size());
        assertEquals(1000f, slices.get(0).getValue(), 0.01f);
        assertEquals(4000f, slices.get(1).getValue(), 0.01f);
        assertTrue(slices.get(2).getValue() > 0);
    }

    /** The device clock inside the service hours (9:00-21:00), whatever the real time is. */
    private void inServiceHours() {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 12 - hour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private void callThroughDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof CallServiceDialog && d.isShowing());
        String number = PreferenceStore.getInstance().getString("phone_number", null);
        assertNotNull("the configured number is stored at launch", number);
        assertEquals(number, text(d.findViewById(R.id.dialog_title)));
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        d.findViewById(R.id.dialog_button2).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());
        host.run(300);
    }

    /**
     * The service call from the login page (opened from Mine). Mine's own footer phone is bound by
     * MineFooterBinding only once the footer row is attached, which this list layout never does under
     * Robolectric, so that entry is not driven here.
     */
    @Test
    public void callServiceDialsTheConfiguredNumber() throws Exception {
        inServiceHours();
        host = Login.launchLoggedOut();
        Login.openMine(host);
        host.current().findViewById(R.id.mine_login).performClick();
        host.run(1000);
        assertTrue(host.screen(), host.screen().contains("LoginFragment"));
        host.current().findViewById(R.id.login_service).performClick();
        host.run(300);
        callThroughDialog();
    }
}
