package cn.branolix.app.ui;

import static host.InvestSteps.clickText;
import static host.InvestSteps.text;
import static host.InvestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sellatia.app.R;

import host.AppHost;
import host.InvestSteps;
import host.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.TicketDetailFragment;
import cn.branolix.app.ui.fragment.TicketFragment;
import server.BackendServer;

/**
 * Job 21, coupons: from the Mine tab, TicketFragment lists the user's usable coupons; a coupon's detail lists the
 * on-sale projects it fits, and tapping one opens the invest screen with that coupon chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        host = InvestSteps.launchLoggedIn(server, "13900000213");
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @Test
    public void couponDetailOpensInvestWithThatCouponOnAFittingProject() {
        Login.openMine(host);
        InvestSteps.click(host, R.id.rl_ticket_have);
        TicketFragment tickets = waitFor(host, TicketFragment.class, 10000);
        host.run(1500);
        clickText(tickets.getView(), "新手加息券");
        TicketDetailFragment detail = waitFor(host, TicketDetailFragment.class, 10000);
        host.run(1500);
        // 30 days and up: the first fitting on-sale project, with the coupon's rate added
        assertNotNull(InvestSteps.findText(detail.getView(), "新手专享 第1期"));
        assertNotNull(InvestSteps.findText(detail.getView(), "已加1.0%"));
        clickText(detail.getView(), "新手专享 第1期");
        waitFor(host, InvestFragment.class, 10000);
        host.run(1500);
        assertEquals("新手专享 第1期", text(host, R.id.buy_project_name));
        assertEquals("新手加息券", text(host, R.id.tv_use_selected_ticket));
    }
}
