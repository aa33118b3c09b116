package cn.branolix.app.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.sellatia.app.R;
import com.zenbevio.pay.utils.MobileSecurePayer;

import host.AppTestCase;
import host.Login;
import host.Views;
import host.WalletSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.ui.MainActivity;

/** Jobs 12-14: the wallet, recharge and withdraw, from the start against the backend and payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestCase {

    private static final String MOBILE = "13800001111";

    @Before
    public void setUp() {
        unnamed.PreferenceStore.getInstance().remove(unnamed.ShowCountStore.SHOW_TIMES_KEY);
        unnamed.PreferenceStore.getInstance().remove(unnamed.ShowCountStore.LAST_SHOW_TIME_KEY);
    }

    private Activity openWallet() {
        host = Login.launchLoggedIn(server, MOBILE);
        return WalletSteps.openWallet(host);
    }

    /** A recharge of 500 with a new card, until the status page shows; returns the recharge page. */
    private Activity recharge500() {
        return WalletSteps.rechargeByNewCard(host, "张三", "110101199001011234", "6222020200112233445", "500");
    }

    /** A recharge with a new card reaches the payment stand-in (unpaid) and ends on the failure screen. */
    @Test
    public void rechargeUnpaidEndsOnTheFailureScreen() {
        openWallet();
        recharge500();
        assertFalse(host.current().getIntent().getBooleanExtra("_SUCCESS", true));
        assertTrue(Views.seen(host.current(), "充值失败"));
        assertEquals(0, server.walletBalance(MOBILE), 0.001);
    }

    /**
     * With the stand-ins paid the recharge binds the card and the balance grows; the in-history shows it. Then the
     * withdrawal to that card: an amount over the balance is capped, the status screen, balance and out-history.
     */
    @Test
    public void paidRechargeThenWithdrawToTheBoundCard() {
        MobileSecurePayer.setPaidForTest(true);
        server.setCardChargePaid(true);
        Activity wallet = openWallet();
        Activity in = recharge500();
        assertTrue(host.current().getIntent().getBooleanExtra("_SUCCESS", false));
        assertEquals(500, server.walletBalance(MOBILE), 0.001);
        Activity status = host.current();
        status.findViewById(R.id.wallet_pay_finsh).performClick();
        Views.answer(host, in, 7, status);
        Views.answer(host, wallet, 2, in);
        Views.waitForPage(host, "StonePagerFragment");
        assertTrue(Views.seen(host.current(), "钱包转入"));
        assertTrue(Views.seen(host.current(), "+500.0000"));
        assertFalse(Views.shows(host.current(), "FONT")); // the row's markup is drawn, not shown
        assertNull(Views.barOrEmptyImageInTabs(host.current())); // the tab's page: no bar of its own, rows
        View tabs = host.current().findViewById(R.id.pager_tab_layout);
        View incomeTab = Views.findText(tabs, "收益");
        View outTab = Views.findText(tabs, "转出");
        incomeTab.performClick();
        host.run(500);
        assertTrue(incomeTab.isSelected());
        assertFalse(outTab.isSelected());
        outTab.performClick();
        host.run(500);
        assertTrue(outTab.isSelected());
        assertFalse(incomeTab.isSelected());
        host.current().onBackPressed();
        Views.waitForPage(host, "WalletFragment");
        assertTrue(Views.shows(host.current(), "500"));

        // the wallet reads the bound-card count when it opens: open it again
        host.current().onBackPressed();
        host.runUntil(MainActivity.class, 5000);
        host.current().findViewById(R.id.mine_wallet_layout).performClick();
        Views.waitForPage(host, "WalletFragment");
        wallet = host.current();
        wallet.findViewById(R.id.wallet_out).performClick();
        host.run(1500);
        Views.clickInDialog(host, "继续转出"); // the unused-coupon tip
        Views.waitForPage(host, "WalletInOutFragment");
        Activity out = host.current();
        host.run(1000);
        assertFalse(Views.toast(), Views.toast().contains("身份证")); // the bound card's masked ID is taken
        EditText money = (EditText) out.findViewById(R.id.wallet_money);
        money.setText("900");
        assertEquals("500.0", money.getText().toString()); // over the balance: capped to the most
        money.setText("120.5");
        out.findViewById(R.id.wallet_submit).performClick();
        Views.waitForPage(host, "WalletStatusFragment");
        assertEquals(379.5, server.walletBalance(MOBILE), 0.001);
        status = host.current();
        status.findViewById(R.id.wallet_pay_finsh).performClick();
        Views.answer(host, out, 7, status);
        Views.answer(host, wallet, 2, out);
        Views.waitForPage(host, "StonePagerFragment");
        assertTrue(Views.seen(host.current(), "提现至"));
    }
}
