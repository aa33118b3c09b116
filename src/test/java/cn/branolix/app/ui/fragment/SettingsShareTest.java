package cn.branolix.app.ui.fragment;

import static host.InvestSteps.openInvest;
import static host.InvestSteps.payByNewCard;
import static host.Views.click;
import static host.Views.text;
import static host.Views.toast;
import static host.Views.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.GridView;

import com.sellatia.app.R;
import com.zenbevio.pay.utils.MobileSecurePayer;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.SdkShadows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AppChannelInfo;
import unnamed.ShareDialog;

/**
 * Jobs 29 and 31: the settings page, reached (only) from the buy-success page's wallet toggle, and the shares of
 * the buy-success page and the share page; the share stand-in reports every share as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkShadows.ShadowKFAPIs.class}, instrumentedPackages = {"com.appkefu"})
public class SettingsShareTest extends AppTestCase {

    private static final String MOBILE = "13900002929";
    private static final String SHARE_FAILED = "失败（分享服务不可用）";

    @Before
    public void setUp() {
        SdkShadows.SDK_CALLS.clear();
        host = Login.launchLoggedIn(server, MOBILE);
        MobileSecurePayer.setPaidForTest(true);
        server.setCardChargePaid(true);
    }

    /** Taps the first platform of the showing share dialog; the stand-in's failure comes back as a toast. */
    private void shareOnFirstPlatform() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        GridView grid = (GridView) d.findViewById(R.id.dialog_share_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        host.run(1000);
        assertFalse(d.isShowing());
        assertEquals(SHARE_FAILED, toast());
    }

    private int serverToWallet() {
        return Backend.post(server, "user/getToWallet", "token", unnamed.UserManager.getToken()).getAsJsonObject("data").get("toWallet").getAsInt();
    }

    @Test
    public void settingsFromBuySuccessAndTheShares() {
        openInvest(host);
        payByNewCard(host, "1000");
        waitFor(host, BuySuccessFragment.class, 10000);
        host.run(2000);
        assertEquals("已开启", text(host, R.id.personal_to_wallet_toggle));

        // buy success's invite share (type 1: the server's parade URL), refused by the share stand-in
        click(host, R.id.pay_share);
        host.run(1500);
        shareOnFirstPlatform();

        // the wallet toggle opens the settings, whose switch shows and flips the server's flag
        click(host, R.id.personal_to_wallet_toggle);
        waitFor(host, SettingFragment.class, 5000);
        host.run(1000);
        CheckBox toWallet = (CheckBox) host.current().findViewById(R.id.personal_to_wallet_toggle);
        assertTrue(toWallet.isChecked());
        toWallet.performClick();
        host.run(1500);
        assertFalse(toWallet.isChecked());
        assertTrue(toWallet.isEnabled());
        assertEquals(0, serverToWallet());

        // customer service: the appkefu stand-in is logged in to, tagged with the user's mobile and asked to chat
        click(host, R.id.setting_service);
        host.run(500);
        assertEquals(Arrays.asList("visitorLogin", "nickname:" + MOBILE, "startChat"), SdkShadows.SDK_CALLS);
        assertEquals("CommonActivity[SettingFragment]", host.screen());

        click(host, R.id.setting_about);
        waitFor(host, AboutFragment.class, 5000);
        assertEquals("可可金融 V" + AppChannelInfo.getInstance().getVersionName(), text(host, R.id.about_version));
        host.current().finish();
        host.run(500);

        // the share page (type 4): the share fails, so no share award is asked for
        click(host, R.id.setting_share);
        waitFor(host, ShareFragment.class, 5000);
        click(host, R.id.share_button);
        host.run(500);
        shareOnFirstPlatform();
        host.run(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.current().finish();
        host.run(500);

        // back on buy success, its toggle follows the settings' change
        host.current().finish();
        waitFor(host, BuySuccessFragment.class, 5000);
        assertEquals("去开启", text(host, R.id.personal_to_wallet_toggle));
    }
}
