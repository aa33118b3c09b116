package cn.branolix.app.ui;

import static host.Views.click;
import static host.Views.clickText;
import static host.Views.findText;
import static host.Views.text;
import static host.Views.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.TicketDetailFragment;
import cn.branolix.app.ui.fragment.TicketFragment;
import unnamed.UserManager;

/**
 * Coupons: from the Mine tab, TicketFragment lists the user's usable coupons; a coupon's detail lists the
 * on-sale projects it fits, and tapping one opens the invest screen with that coupon chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13900000213");
    }

    @Test
    public void couponDetailOpensInvestWithThatCouponOnAFittingProject() {
        Login.openMine(host);
        click(host, R.id.rl_ticket_have);
        TicketFragment tickets = waitFor(host, TicketFragment.class, 10000);
        host.run(1500);
        assertTrue(Views.seen(host.current(), "新手加息券"));
        assertNull(Views.barOrEmptyImageInTabs(host.current())); // the tab's page: no bar of its own, rows
        // the tab indicator is placed by its own width, not by the 0 of a view not yet laid out
        int width = tickets.getView().findViewById(R.id.iv_bottom).getWidth();
        int tab = host.current().getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals((tab - width) / 3 - 10, (int) ReflectionHelpers.getField(tickets, "indicatorOffset"));
        Views.tapRow(host, Views.find(tickets.getView(), ListView.class), 1); // 注册红包, cash back: its amount
        host.run(1500);
        assertNotNull(Views.textStartingWith(host.current().getWindow().getDecorView(), "20元"));
        host.current().onBackPressed();
        host.run(800);
        clickText(tickets.getView(), "新手加息券");
        TicketDetailFragment detail = waitFor(host, TicketDetailFragment.class, 10000);
        host.run(1500);
        assertNotNull(Views.textStartingWith(detail.getView(), "1.0%"));
        // 30 days and up: the first fitting on-sale project, with the coupon's rate added
        assertNotNull(findText(detail.getView(), "新手专享 第1期"));
        assertNotNull(findText(detail.getView(), "已加1.0%"));
        clickText(detail.getView(), "新手专享 第1期");
        waitFor(host, InvestFragment.class, 10000);
        host.run(1500);
        assertEquals("新手专享 第1期", text(host, R.id.buy_project_name));
        assertEquals("新手加息券", text(host, R.id.tv_use_selected_ticket));
    }

    /** A coupon list that fails to load (the server no longer takes the token) shows its error, not the rows. */
    @Test
    public void aRefusedCouponListShowsTheErrorView() {
        Backend.ask(server, "user/logout", "token", UserManager.getToken());
        Login.openMine(host);
        click(host, R.id.rl_ticket_have);
        waitFor(host, TicketFragment.class, 10000);
        host.run(1500);
        assertTrue(Views.seen(host.current(), "登录失败，重新登录"));
    }
}
