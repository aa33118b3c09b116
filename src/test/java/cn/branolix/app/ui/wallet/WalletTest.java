package cn.branolix.app.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.sellatia.app.R;
import com.zenbevio.pay.utils.MobileSecurePayer;

import host.AppHost;
import host.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.branolix.app.ui.MainActivity;
import server.BackendServer;

/** Jobs 12-14: the wallet, recharge and withdraw, from the start against the backend and payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final String MOBILE = "13800001111";
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        MobileSecurePayer.setPaidForTest(false);
        unnamed.PreferenceStore2.getInstance().remove(unnamed.ShowCountStore.SHOW_TIMES_KEY);
        unnamed.PreferenceStore2.getInstance().remove(unnamed.ShowCountStore.LAST_SHOW_TIME_KEY);
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
        MobileSecurePayer.setPaidForTest(false);
        server.stop();
    }

    private void waitFor(final String page) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().contains(page);
            }
        }, 15000, page);
        host.run(500);
    }

    private Activity openWallet() {
        host = WalletJobs.login(server, MOBILE);
        Login.openMine(host);
        host.current().findViewById(R.id.mine_wallet_layout).performClick();
        waitFor("WalletFragment");
        return host.current();
    }

    private void typeNewCard(Activity in, String money) {
        ((EditText) in.findViewById(R.id.wallet_name)).setText("张三");
        ((EditText) in.findViewById(R.id.wallet_id)).setText("110101199001011234");
        ((EditText) in.findViewById(R.id.wallet_card)).setText("6222020200112233445");
        host.run(500);
        ((EditText) in.findViewById(R.id.wallet_money)).setText(money);
    }

    /** Issue 9's done-when: a recharge with a new card reaches the payment stand-in (unpaid) and ends on the failure screen. */
    @Test
    public void rechargeUnpaidEndsOnTheFailureScreen() {
        Activity wallet = openWallet();
        wallet.findViewById(R.id.wallet_in).performClick();
        waitFor("WalletInOutFragment");
        Activity in = host.current();
        typeNewCard(in, "500");
        in.findViewById(R.id.wallet_submit).performClick();
        waitFor("WalletStatusFragment");
        assertFalse(host.current().getIntent().getBooleanExtra("_SUCCESS", true));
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
        wallet.findViewById(R.id.wallet_in).performClick();
        waitFor("WalletInOutFragment");
        Activity in = host.current();
        typeNewCard(in, "500");
        in.findViewById(R.id.wallet_submit).performClick();
        waitFor("WalletStatusFragment");
        assertTrue(host.current().getIntent().getBooleanExtra("_SUCCESS", false));
        assertEquals(500, server.walletBalance(MOBILE), 0.001);
        Activity status = host.current();
        status.findViewById(R.id.wallet_pay_finsh).performClick();
        WalletJobs.answer(host, in, 7, status);
        WalletJobs.answer(host, wallet, 2, in);
        waitFor("StonePagerFragment");
        assertTrue(WalletJobs.shows(host.current(), "钱包转入"));
        host.current().onBackPressed();
        waitFor("WalletFragment");
        assertTrue(WalletJobs.shows(host.current(), "500"));

        // the wallet reads the bound-card count when it opens: open it again
        host.current().onBackPressed();
        host.runUntil(MainActivity.class, 5000);
        host.current().findViewById(R.id.mine_wallet_layout).performClick();
        waitFor("WalletFragment");
        wallet = host.current();
        wallet.findViewById(R.id.wallet_out).performClick();
        host.run(1500);
        WalletJobs.clickInDialog(host, "继续转出"); // the unused-coupon tip
        waitFor("WalletInOutFragment");
        Activity out = host.current();
        EditText money = (EditText) out.findViewById(R.id.wallet_money);
        money.setText("900");
        assertEquals("500.0", money.getText().toString()); // over the balance: capped to the most
        money.setText("120.5");
        out.findViewById(R.id.wallet_submit).performClick();
        waitFor("WalletStatusFragment");
        assertEquals(379.5, server.walletBalance(MOBILE), 0.001);
        status = host.current();
        status.findViewById(R.id.wallet_pay_finsh).performClick();
        WalletJobs.answer(host, out, 7, status);
        WalletJobs.answer(host, wallet, 2, out);
        waitFor("StonePagerFragment");
        assertTrue(WalletJobs.shows(host.current(), "提现至"));
    }
}
