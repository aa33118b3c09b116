package cn.branolix.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.branolix.app.ui.MainActivity;
import unnamed.MessageDialog2;
import unnamed.Navigator;
import unnamed.UserManager;

/** Login/register by SMS code through LoginFragment, its code checks, and logout from settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {

    private static final String MOBILE = "13800138000";

    /** From the start: Mine tab, login bar, mobile, code from the server, login; a new user is registered. */
    @Test
    public void registersAndLogsInFromMine() throws Exception {
        host = Login.launchLoggedIn(server, MOBILE);
        assertTrue(host.screen(), host.current() instanceof MainActivity);
        assertEquals(MOBILE, UserManager.getPhone());
        assertTrue(UserManager.getUserId() > 0);
        assertEquals("用户8000", UserManager.getUserName());
        // back on Mine, which asked: it now loads the user's data (the welcome notice is unread)
        android.widget.TextView badge = (android.widget.TextView) host.current().findViewById(R.id.message_num);
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        int unread = Backend.post(server, "message/getUnreadMsgCnt", "token", UserManager.getToken())
                .getAsJsonObject("data").get("total").getAsInt();
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }

    /** Settings (reached in the app only from the buy-success page) → exit → confirm: logged out, token dropped. */
    @Test
    public void logsOutFromSettings() throws Exception {
        host = Login.launchLoggedIn(server, MOBILE);
        String token = UserManager.getToken();
        Navigator.startSetting(host.current());
        host.run(1500);
        assertTrue(host.screen(), host.screen().contains("SettingFragment"));
        host.current().findViewById(R.id.setting_exit).performClick();
        host.run(300);
        MessageDialog2 dialog = (MessageDialog2) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.negativeButton.performClick();
        host.run(1500);
        assertFalse(UserManager.isLoggedIn());
        assertTrue(host.screen(), host.current() instanceof MainActivity);
        assertFalse(Backend.post(server, "user/userInfo", "token", token).get("success").getAsBoolean());
    }

    // ---- the login code checks ----

    private Activity openLogin() {
        host = Login.launchLoggedOut();
        Login.openMine(host);
        host.current().findViewById(R.id.mine_login).performClick();
        host.run(1000);
        assertTrue(host.screen(), host.screen().contains("LoginFragment"));
        return host.current();
    }

    /** Get-code with an empty, a short and a letter-padded mobile: refused on the phone, no code issued; a letter: by the server. */
    @Test
    public void getCodeRefusesEmptyOrMalformedMobile() {
        Activity page = openLogin();
        for (String bad : new String[] {"", "1380013800", "  138001380  "}) {
            ShadowToast.reset();
            Views.type(host, R.id.login_account, bad);
            page.findViewById(R.id.login_get_code).performClick();
            host.run(500);
            assertEquals(bad, "请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(page.findViewById(R.id.login_get_code).isEnabled());
        assertNull(server.lastSmsCode("1380013800"));
        // 11 characters pass the phone's check; the server refuses, and the button takes a corrected number again
        Views.type(host, R.id.login_account, "1a600001111");
        page.findViewById(R.id.login_get_code).performClick();
        host.run(1500);
        assertTrue(page.findViewById(R.id.login_get_code).isEnabled());
    }

    /** Login with a code that is not 6 digits is refused on the phone, a wrong 6-digit one by the server. */
    @Test
    public void loginRefusesShortCodeAndWrongCode() {
        Activity page = openLogin();
        Views.type(host, R.id.login_account, MOBILE);
        page.findViewById(R.id.login_get_code).performClick();
        host.run(1500);
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.login_get_code).isEnabled());
        String code = server.lastSmsCode(MOBILE);

        Views.type(host, R.id.login_code, code.substring(1));
        page.findViewById(R.id.login_login).performClick();
        host.run(800);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        String wrong = code.equals("000000") ? "111111" : "000000";
        Views.type(host, R.id.login_code, wrong);
        page.findViewById(R.id.login_login).performClick();
        host.run(1500);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        assertTrue(host.screen(), host.screen().contains("LoginFragment"));

        Views.type(host, R.id.login_code, code);
        page.findViewById(R.id.login_login).performClick();
        host.run(2000);
        assertTrue(UserManager.isLoggedIn());
    }
}
