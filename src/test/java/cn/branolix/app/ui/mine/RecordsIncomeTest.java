package cn.branolix.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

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
import unnamed.IncomeListFragment;
import unnamed.IncomeTipDialog;
import unnamed.InvestEvaluateListFragment;
import unnamed.UserManager;

/** Investment records and rating (InvestEvaluateListFragment + EvaluateDialog), and income. */
@RunWith(RobolectricTestRunner.class)
public class RecordsIncomeTest extends AppTestCase {

    private String rechargeNo;

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13600136001");
        Backend.fundWallet(server, 5000);
        // with the registration cash-back coupon (20 yuan back for 2000 or more)
        JsonObject coupons = Backend.post(server, "user/queryUserCouponList", "token", UserManager.getToken(),
                "pageNo", "1", "status", "1", "type", "2");
        String couponId = coupons.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        rechargeNo = Backend.invest(server, 1002, 2000, couponId);
        Login.openMine(host);
        host.run(1000);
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
        Views.findText(row, "评价").performClick();
        host.run(1500);
        EvaluateDialog dialog = Views.fragment(host, EvaluateDialog.class);
        if (dialog == null) {
            throw new AssertionError("no rating dialog");
        }
        return dialog;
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
        JsonObject stored = Backend.post(server, "message/getComment", "token", UserManager.getToken(), "type", "1",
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
        assertEquals("20.00", Views.text(host, R.id.income_total));
        host.current().findViewById(R.id.tv_income_summry).performClick();
        host.run(300);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof IncomeTipDialog && d.isShowing());
    }
}
