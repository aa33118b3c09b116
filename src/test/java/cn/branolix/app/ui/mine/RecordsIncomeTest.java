package cn.branolix.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellatia.app.R;

import host.AppHost;
import host.Holdings;
import host.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branolix.app.CommonActivity;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import cn.branolix.app.widget.EvaluateDialog;
import cn.branolix.app.widget.RatingBar;
import server.BackendServer;
import unnamed.IncomeListFragment;
import unnamed.IncomeTipDialog;
import unnamed.InvestEvaluateListFragment;
import unnamed.UserManager;

/** Job 19 investment records and rating (InvestEvaluateListFragment + EvaluateDialog), job 20 income. */
@RunWith(RobolectricTestRunner.class)
public class RecordsIncomeTest {

    private BackendServer server;
    private AppHost host;
    private String rechargeNo;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        Login.resetUser();
        host = Login.launchLoggedIn(server, "13600136001");
        Holdings.fundWallet(server, 5000);
        // with the registration cash-back coupon (20 yuan back for 2000 or more)
        JsonObject coupons = Holdings.post(server, "user/queryUserCouponList", "token", UserManager.getToken(),
                "pageNo", "1", "status", "1", "type", "2");
        String couponId = coupons.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        rechargeNo = Holdings.invest(server, 1002, 2000, couponId);
        Login.openMine(host);
        host.run(1000);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T extends android.widget.BaseAdapter & unnamed.PullListHost> StoneListFragment<T> openList(int entry) {
        host.current().findViewById(entry).performClick();
        host.run(2500);
        assertTrue(host.screen(), host.screen().contains("StoneListFragment"));
        return (StoneListFragment<T>) ((CommonActivity) host.current()).getCurrentFragment();
    }

    private EvaluateDialog openRating(StoneListFragment<InvestEvaluateListFragment> list) {
        View row = list.adapter.getView(0, null, list.getListView());
        withText(row, "评价").performClick();
        host.run(1500);
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof EvaluateDialog) {
                return (EvaluateDialog) f;
            }
        }
        throw new AssertionError("no rating dialog");
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void tapTag(GridView grid, int i) {
        View v = grid.getChildCount() > i ? grid.getChildAt(i) : grid.getAdapter().getView(i, null, grid);
        v.performClick();
    }

    /** The record of the investment is rated with stars and two tags; the row then reads "已评价". */
    @Test
    public void ratesAnInvestmentWithStarsAndTags() throws Exception {
        StoneListFragment<InvestEvaluateListFragment> list = openList(R.id.re_investment_record);
        assertEquals(1, list.adapter.getCount());
        assertEquals("评价", list.adapter.getItem(0).btnTitle);

        EvaluateDialog dialog = openRating(list);
        View root = dialog.getView();
        RatingBar stars = (RatingBar) root.findViewById(R.id.room_ratingbar);
        long t = SystemClock.uptimeMillis();
        stars.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        GridView grid = (GridView) root.findViewById(R.id.gridView);
        tapTag(grid, 0);
        root.findViewById(R.id.tv_comprehensive).performClick();
        host.run(300);
        assertEquals("请至少选择2项", ShadowToast.getTextOfLatestToast());
        tapTag(grid, 1);
        root.findViewById(R.id.tv_comprehensive).performClick();
        host.run(1500);

        assertEquals("已评价", list.adapter.getItem(0).btnTitle);
        JsonObject stored = Holdings.post(server, "message/getComment", "token", UserManager.getToken(), "type", "1",
                "rechargeNo", rechargeNo).getAsJsonObject("data");
        assertEquals("已评价", stored.get("btnTitle").getAsString());
        assertTrue(stored.get("star").getAsFloat() < 5);
    }

    /** Income: the cash-back of the coupon is listed and summed; the tip dialog explains it. */
    @Test
    public void incomeListsTheCashBackAndShowsTheTip() {
        StoneListFragment<IncomeListFragment> list = openList(R.id.mine_interest_layout);
        assertEquals(1, list.adapter.getCount());
        assertEquals("红包返现", list.adapter.getItem(0).projectTitle);
        assertEquals(20, list.adapter.getItem(0).fundInterest, 0.001);
        assertEquals("20.00", ((TextView) host.current().findViewById(R.id.income_total)).getText().toString());
        host.current().findViewById(R.id.tv_income_summry).performClick();
        host.run(300);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof IncomeTipDialog && d.isShowing());
    }
}
