package cn.branolix.app.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Login;
import host.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.branolix.app.ui.fragment.personal.ManagerPasswordFragment;
import cn.branolix.app.ui.fragment.personal.TradePasswordFragment;
import unnamed.Navigator;

/** The pay password: set (twice, a mismatch refused), verify (a wrong one refused by the server), change, close. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends AppTestCase {

    private static final String MOBILE = "13800002222";

    private void type(Activity a, String digits) {
        ((TextView) a.findViewById(R.id.trade_password_content)).setText(digits);
        host.run(1500);
    }

    /** Nothing in the app opens these pages: opened as their callers would, with Navigator and "_TYPE". */
    private Activity openTrade(int type) {
        Bundle b = new Bundle();
        b.putInt("_TYPE", type);
        Navigator.startCommonFragment(host.current(), TradePasswordFragment.class, "", b);
        return Views.waitForPage(host, "TradePasswordFragment");
    }

    @Test
    public void setVerifyChangeClose() {
        host = Login.launchLoggedIn(server, MOBILE);
        Navigator.startCommonFragment(host.current(), ManagerPasswordFragment.class, "", null);
        Activity manager = Views.waitForPage(host, "ManagerPasswordFragment");
        ((CheckBox) manager.findViewById(R.id.manager_password_switch)).setChecked(true);
        Activity first = Views.waitForPage(host, "TradePasswordFragment");

        // set, the confirm step does not match: refused, back on the first step with the hint
        assertFalse(first.findViewById(R.id.trade_password_help).isShown());
        type(first, "123456");
        Activity confirm = host.current();
        assertTrue(confirm != first);
        type(confirm, "654321");
        Views.answer(host, first, 5, confirm);
        assertEquals(first, host.current());
        assertTrue(first.findViewById(R.id.trade_password_help).isShown());
        assertEquals("", ((TextView) first.findViewById(R.id.trade_password_content)).getText().toString());

        // set, matching
        type(first, "123456");
        confirm = host.current();
        type(confirm, "123456");
        assertTrue(confirm.findViewById(R.id.trade_password_ok).isEnabled());
        confirm.findViewById(R.id.trade_password_ok).performClick();
        host.run(1500);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Views.answer(host, first, 5, confirm);

        // verify with a wrong one: 20020 from the server, the hint
        Activity verify = openTrade(4);
        type(verify, "000000");
        TextView help = (TextView) verify.findViewById(R.id.trade_password_help);
        assertEquals("支付密码输入错误，请重新输入", help.getText().toString());
        assertTrue(help.isShown());
        verify.onBackPressed();
        host.run(500);

        // change: old, new, confirm
        Activity old = openTrade(2);
        type(old, "123456");
        Activity fresh = host.current();
        type(fresh, "222222");
        Activity again = host.current();
        type(again, "222222");
        again.findViewById(R.id.trade_password_ok).performClick();
        host.run(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // close with the new one
        Activity close = openTrade(3);
        type(close, "222222");
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        Activity verify2 = openTrade(4);
        type(verify2, "222222");
        assertEquals("支付密码输入错误，请重新输入",
                ((TextView) verify2.findViewById(R.id.trade_password_help)).getText().toString());
    }
}
