package cn.branolix.app.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatia.app.R;
import com.zenbevio.pay.utils.MobileSecurePayer;

import host.AppHost;
import host.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.branolix.app.ui.MainActivity;
import server.BackendServer;
import unnamed.Navigator;

/** Job 27, bank cards: a card bound by a paid recharge, the card list, its detail, the branch info with the province/city lists. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private static final String MOBILE = "13800003333";
    private static final String CARD = "6217000200112233445";
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        MobileSecurePayer.setPaidForTest(true);
        server.setCardChargePaid(true);
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
        MobileSecurePayer.setPaidForTest(false);
        server.stop();
    }

    private void pick(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = (ListView) d.findViewById(R.id.dialog_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.run(1500);
    }

    @Test
    public void cardListDetailAndBranch() {
        host = WalletJobs.login(server, MOBILE);
        Login.openMine(host);
        host.current().findViewById(R.id.mine_wallet_layout).performClick();
        WalletJobs.waitFor(host, "WalletFragment");
        Activity wallet = host.current();
        wallet.findViewById(R.id.wallet_in).performClick();
        WalletJobs.waitFor(host, "WalletInOutFragment");
        Activity in = host.current();
        ((EditText) in.findViewById(R.id.wallet_name)).setText("李四");
        ((EditText) in.findViewById(R.id.wallet_id)).setText("110101199202021234");
        ((EditText) in.findViewById(R.id.wallet_card)).setText(CARD);
        host.run(500);
        ((EditText) in.findViewById(R.id.wallet_money)).setText("100");
        in.findViewById(R.id.wallet_submit).performClick();
        WalletJobs.waitFor(host, "WalletStatusFragment");
        assertEquals(100, server.walletBalance(MOBILE), 0.001);
        Activity status = host.current();
        status.findViewById(R.id.wallet_pay_finsh).performClick();
        WalletJobs.answer(host, in, 7, status);
        WalletJobs.answer(host, wallet, 2, in);
        WalletJobs.waitFor(host, "StonePagerFragment");
        host.current().onBackPressed();
        WalletJobs.waitFor(host, "WalletFragment");
        host.current().onBackPressed();
        host.runUntil(MainActivity.class, 5000);

        // the card list from the profile, then the card's detail
        host.current().findViewById(R.id.mine_avatar).performClick();
        WalletJobs.waitFor(host, "PersonalFragment");
        host.run(1000);
        host.current().findViewById(R.id.mine_card_manager).performClick();
        WalletJobs.waitFor(host, "StoneListFragment");
        host.run(1000);
        assertTrue(WalletJobs.shows(host.current(), "建设银行"));
        WalletJobs.tap(host.current(), "建设银行"); // the card's cell
        WalletJobs.waitFor(host, "StoneListFragment");
        host.run(1000);
        assertEquals("银行卡详情", host.current().getIntent().getStringExtra("_TITLE"));
        assertTrue(WalletJobs.shows(host.current(), "3445"));

        // the branch info (ActionTools 9 opens it; nothing in the screens does)
        Navigator.startModifyBankInfo(host.current(), CARD);
        WalletJobs.waitFor(host, "ModifyBankInfoFragment");
        Activity modify = host.current();
        modify.findViewById(R.id.modify_bank_info_submit).performClick();
        host.run(300);
        assertEquals("请输入省/市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        modify.findViewById(R.id.modify_bank_info_city).performClick();
        host.run(1000);
        pick(8); // 上海
        pick(0); // 上海市
        ((EditText) modify.findViewById(R.id.modify_bank_info_zhihang)).setText("陆家嘴支行");
        modify.findViewById(R.id.modify_bank_info_submit).performClick();
        host.run(1500);
        assertEquals("支行信息已保存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Navigator.startModifyBankInfo(host.current(), CARD);
        WalletJobs.waitFor(host, "ModifyBankInfoFragment");
        assertEquals("陆家嘴支行", ((TextView) host.current().findViewById(R.id.modify_bank_info_zhihang)).getText().toString());
    }
}
