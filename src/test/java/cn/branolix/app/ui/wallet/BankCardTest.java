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

import host.AppTestCase;
import host.Login;
import host.Views;
import host.WalletSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.branolix.app.ui.MainActivity;
import unnamed.Navigator;

/** Bank cards: a card bound by a paid recharge, the card list, its detail, the branch info with the province/city lists. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends AppTestCase {

    private static final String MOBILE = "13800003333";
    private static final String CARD = "6217000200112233445";
    @Before
    public void setUp() {
        MobileSecurePayer.setPaidForTest(true);
        server.setCardChargePaid(true);
    }

    private void pick(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = (ListView) d.findViewById(R.id.dialog_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.run(1500);
    }

    @Test
    public void cardListDetailAndBranch() {
        host = Login.launchLoggedIn(server, MOBILE);
        Activity wallet = WalletSteps.openWallet(host);
        Activity in = WalletSteps.rechargeByNewCard(host, "李四", "110101199202021234", CARD, "100");
        assertEquals(100, server.walletBalance(MOBILE), 0.001);
        Activity status = host.current();
        status.findViewById(R.id.wallet_pay_finsh).performClick();
        Views.answer(host, in, 7, status);
        Views.answer(host, wallet, 2, in);
        Views.waitForPage(host, "StonePagerFragment");
        host.current().onBackPressed();
        Views.waitForPage(host, "WalletFragment");
        host.current().onBackPressed();
        host.runUntil(MainActivity.class, 5000);

        // the card list from the profile, then the card's detail
        host.current().findViewById(R.id.mine_avatar).performClick();
        Views.waitForPage(host, "PersonalFragment");
        host.run(1000);
        host.current().findViewById(R.id.mine_card_manager).performClick();
        Views.waitForPage(host, "StoneListFragment");
        host.run(1000);
        assertTrue(Views.shows(host.current(), "建设银行"));
        Views.clickText(host.current().getWindow().getDecorView(), "建设银行"); // the card's cell
        Views.waitForPage(host, "StoneListFragment");
        host.run(1000);
        assertEquals("银行卡详情", host.current().getIntent().getStringExtra("_TITLE"));
        assertTrue(Views.seen(host.current(), "3445"));

        // the branch info (ActionTools 9 opens it; nothing in the screens does)
        Navigator.startModifyBankInfo(host.current(), CARD);
        Views.waitForPage(host, "ModifyBankInfoFragment");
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
        Views.waitForPage(host, "ModifyBankInfoFragment");
        assertEquals("陆家嘴支行", ((TextView) host.current().findViewById(R.id.modify_bank_info_zhihang)).getText().toString());
    }
}
