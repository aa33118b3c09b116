package cn.branolix.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.CommonActivity;
import cn.branolix.app.bean.InvestDetailBean;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import cn.branolix.app.view.XListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.InterestDetailAdapter;
import unnamed.MyInvestListFragment;

/**
 * Holdings (MyInvestListFragment in StoneListFragment, from Mine's "持有定期") and one holding's detail
 * (InvestDetailFragment with InterestDetailAdapter's repayment plan). The investments are made through the
 * backend stand-in's HTTP API as the app calls it (wallet top-up by card + SMS, then investV2 paid by wallet).
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13900139001");
    }

    @SuppressWarnings("unchecked")
    private StoneListFragment<MyInvestListFragment> openHoldings() {
        Login.openMine(host);
        host.run(1500);
        host.current().findViewById(R.id.mine_principal_layout).performClick();
        host.run(2500);
        assertTrue(host.screen(), host.screen().contains("StoneListFragment"));
        return (StoneListFragment<MyInvestListFragment>) ((CommonActivity) host.current()).getCurrentFragment();
    }

    /** One holding: listed with its project, tapped into its detail with the repayment plan. */
    @Test
    public void holdingOpensItsRepaymentPlan() throws Exception {
        Backend.fundWallet(server, 5000);
        Backend.invest(server, 1003, 1000, null);
        StoneListFragment<MyInvestListFragment> list = openHoldings();
        MyInvestListFragment adapter = list.adapter;
        assertEquals(1, adapter.getCount());
        InvestListBean row = adapter.getItem(0);
        assertEquals("稳盈 180天 第5期", row.projectTitle);
        assertEquals(1000, row.invSucc, 0.001);

        adapter.getView(0, null, list.getListView()).performClick();
        host.run(2500);
        assertTrue(host.screen(), host.screen().contains("InvestDetailFragment"));
        StickyListHeadersListView plan = Views.find(host.current().getWindow().getDecorView(), StickyListHeadersListView.class);
        InterestDetailAdapter dues = (InterestDetailAdapter) plan.getAdapter();
        // 180 days, interest paid monthly: six dues
        assertEquals(6, dues.getCount());
        InvestDetailBean.DueBean last = (InvestDetailBean.DueBean) dues.getItem(5);
        assertTrue(last.dueAmount, Double.parseDouble(last.dueAmount.replace(",", "")) > 1000);
    }

    // ---- the holdings paging ----

    /**
     * 11 holdings: only the server's first page of 10 shows (load-more is off for holdings), the first page
     * is sorted by due day, the buy-date radio re-sorts newest first, and a pull-down refresh replaces the rows.
     */
    @Test
    public void holdingsShowTheFirstPageSortedAndRefreshWithoutDuplicates() throws Exception {
        Backend.fundWallet(server, 10000);
        for (int i = 0; i < 9; i++) {
            Backend.invest(server, 1002, 100, null);
        }
        Backend.invest(server, 1003, 1000, null);
        Backend.invest(server, 1002, 100, null);

        StoneListFragment<MyInvestListFragment> list = openHoldings();
        MyInvestListFragment adapter = list.adapter;
        assertEquals(10, adapter.getCount());
        // by due day: the 180-day holding last
        assertEquals(1003, adapter.getItem(9).projectId);
        View header = host.current().findViewById(R.id.rb_buy_date);
        header.performClick();
        host.run(300);
        // by buy date, newest first: the last 90-day one, then the 180-day one
        assertEquals(1002, adapter.getItem(0).projectId);
        assertEquals(1003, adapter.getItem(1).projectId);

        XListView listView = list.getListView();
        listView.autoRefresh();
        host.run(2000);
        assertEquals(10, adapter.getCount());
    }
}
