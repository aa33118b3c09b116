package cn.branolix.app.ui;

import static host.InvestSteps.openInvest;
import static host.InvestSteps.payByNewCard;
import static host.Views.click;
import static host.Views.clickText;
import static host.Views.dialogView;
import static host.Views.seen;
import static host.Views.text;
import static host.Views.textStartingWith;
import static host.Views.toast;
import static host.Views.type;
import static host.Views.view;
import static host.Views.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatia.app.R;
import host.AppTestCase;
import host.Backend;
import host.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.branolix.app.extra.JSConfirm;
import cn.branolix.app.ui.fragment.BuySuccessFragment;
import cn.branolix.app.ui.fragment.BuyWaitFragment;
import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.TicketListFragment;

/**
 * Invest: from the start, logged in, the recommended project's (1002: from 100, no cap, 1,350,000 left)
 * buy button opens InvestFragment; paying by a new card through the payment SDK stand-in, the amount checks, the
 * wallet balance from the server's pay ways, and the coupon fit.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestTest extends AppTestCase {

    private static final String MOBILE = "13900000013";

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, MOBILE);
    }

    /** No card yet: the new-card form; the order goes to the SDK stand-in, which answers unpaid: the wait page. */
    @Test
    public void newCardPaymentGoesThroughTheSdkStandInToTheWaitPage() {
        openInvest(host);
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.buy_new_layout_card).getVisibility());
        payByNewCard(host, "1000");
        waitFor(host, BuyWaitFragment.class, 10000);
        assertEquals(0.0, server.walletBalance(MOBILE), 0.001);
        // the wait ends unpaid: the failure dialog, its message over half the screen wide
        host.runUntil(() -> dialogView() != null && dialogView().findViewById(R.id.dialog_message) != null, 20000, "the failure dialog");
        host.run(300);
        TextView message = (TextView) dialogView().findViewById(R.id.dialog_message);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("交易异常，请联系客服\n[订单号："));
        assertTrue(message.getWidth() + " px", message.getWidth() * 2 > host.current().getWindow().getDecorView().getWidth());
    }

    /** On the start command's phone screen the whole form (new-card fields shown) can be reached: it scrolls. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void couponRowHasAHeightAndScrollsIntoThePhoneWindow() {
        openInvest(host);
        View coupons = view(host, R.id.linear_ticket);
        assertTrue(coupons.getHeight() + " px", coupons.getHeight() > 0);
        coupons.requestRectangleOnScreen(new Rect(0, 0, coupons.getWidth(), coupons.getHeight()), true);
        host.run(300);
        assertTrue(seen(host.current(), "选择优惠券"));
        assertTrue(seen(host.current(), "我已阅读并同意"));
    }

    // ---- the amount checks ----

    @Test
    public void amountsOutsideTheRulesAreRefusedBeforeAnyOrder() {
        openInvest(host);
        String[][] cases = {
                {"", "请输入投资金额"},
                {"99", "起投金额为100元"},
                {"1350001", "最多可投1350000元"},
                {"12.5", "输入的金额必须是整数"},
        };
        for (String[] c : cases) {
            payByNewCard(host, c[0]);
            host.run(1000);
            assertEquals(c[0], c[1], toast());
            assertTrue(host.screen(), host.screen().contains("InvestFragment"));
        }
    }

    // ---- pay ways from the server: the wallet balance ----

    @Test
    public void walletBalancePaysAtOnceOnTheServer() throws Exception {
        Backend.recharge(server, "5000", "6222020000000013", "110101199001011234");
        openInvest(host);
        assertTrue(text(host, R.id.wallet_bank_name), text(host, R.id.wallet_bank_name).contains("0013"));
        click(host, R.id.bank_layout);
        host.run(300);
        ListView ways = (ListView) dialogView().findViewById(R.id.dialog_card_list);
        assertEquals(3, ways.getAdapter().getCount()); // the bound card, the balance, a new card
        assertNotNull(textStartingWith(dialogView(), "使用新银行卡"));
        ways.performItemClick(null, 1, 1);
        host.run(300);
        assertEquals("账户余额", text(host, R.id.wallet_bank_name));
        for (int newCardField : new int[] {R.id.buy_card, R.id.buy_name, R.id.buy_id, R.id.buy_mobile}) {
            assertFalse(view(host, newCardField).isShown());
        }
        type(host, R.id.buy_money, "1000");
        click(host, R.id.buy_submit);
        waitFor(host, BuySuccessFragment.class, 10000);
        assertEquals(4000.0, server.walletBalance(MOBILE), 0.001);
    }

    // ---- the coupon fit ----

    /** This new user holds 新手加息券 (from 1000, 30 days up), 注册红包 (from 2000) and the login lottery's 幸运红包 (from 1000). */
    @Test
    public void onlyCouponsTheAmountMeetsCanBeChosenAndKept() {
        openInvest(host);
        type(host, R.id.buy_money, "1000");
        host.run(300);
        assertEquals("您有2张券可用", text(host, R.id.tv_use_ticket)); // 注册红包 needs 2000
        click(host, R.id.linear_ticket);
        waitFor(host, TicketListFragment.class, 5000);
        host.run(500);
        clickText(host.current().findViewById(R.id.xListView), "新手加息券");
        click(host, R.id.tv_ok);
        waitFor(host, InvestFragment.class, 5000);
        host.run(300);
        assertEquals("新手加息券", text(host, R.id.tv_use_selected_ticket));

        type(host, R.id.buy_money, "999"); // below the coupon's floor: it is dropped
        host.run(300);
        assertFalse(host.current().findViewById(R.id.tv_use_selected_ticket).isShown());
        assertEquals("0张券可用", text(host, R.id.tv_use_ticket));
    }

    // ---- opened by id alone ----

    /** A web page's buy(id) (the JS bridge; no script runs here) opens the page with only _ID: it loads the project. */
    @Test
    public void pageOpenedByIdAloneLoadsItsProject() {
        new JSConfirm(host.current()).buy(1001);
        waitFor(host, InvestFragment.class, 10000);
        host.run(1500);
        assertEquals("新手专享 第1期", text(host, R.id.buy_project_name));
        assertTrue(((TextView) host.current().findViewById(R.id.buy_money)).getHint().toString().startsWith("100起购"));
        type(host, R.id.buy_money, "1000");
        host.run(300);
        assertEquals("您有2张券可用", text(host, R.id.tv_use_ticket));
    }
}
