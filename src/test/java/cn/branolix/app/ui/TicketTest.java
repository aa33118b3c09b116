package cn.branolix.app.ui;

import static host.Views.click;
import static host.Views.clickText;
import static host.Views.findText;
import static host.Views.text;
import static host.Views.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.TicketDetailFragment;
import cn.branolix.app.ui.fragment.TicketFragment;

/**
 * Job 21, coupons: from the Mine tab, TicketFragment lists the user's usable coupons; a coupon's detail lists the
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
        clickText(tickets.getView(), "新手加息券");
        TicketDetailFragment detail = waitFor(host, TicketDetailFragment.class, 10000);
        host.run(1500);
        // 30 days and up: the first fitting on-sale project, with the coupon's rate added
        assertNotNull(findText(detail.getView(), "新手专享 第1期"));
        assertNotNull(findText(detail.getView(), "已加1.0%"));
        clickText(detail.getView(), "新手专享 第1期");
        waitFor(host, InvestFragment.class, 10000);
        host.run(1500);
        assertEquals("新手专享 第1期", text(host, R.id.buy_project_name));
        assertEquals("新手加息券", text(host, R.id.tv_use_selected_ticket));
    }
}
