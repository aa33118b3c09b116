package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.branolix.app.StoneApp;

import com.sellatia.app.R;

import host.AppHost;
import host.AppTestCase;
import host.Login;
import host.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Md5Util;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.UserManager;

/**
 * The gesture lock: SudokuUnlockActivity in its types (3 launch unlock, 2 change, 5 set or clear) and
 * ManagerGesturePassword, driven on the pad with the finger from the start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest extends AppTestCase {

    private static final String SAVED = "1478";

    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = PreferenceStore.getInstance();
        Login.resetUser();
        prefs.put("SUDOKO_PWD", Md5Util.md5(SAVED));
        host = AppHost.launch(StartActivity.class);
        host.runUntil(SudokuUnlockActivity.class, 20000);
    }

    @After
    public void tearDown() {
        prefs.remove("SUDOKO_PWD");
    }

    private void draw(String pattern) {
        Views.draw(host.current().findViewById(R.id.sudoku_unlock), pattern);
        host.run(200);
    }

    private String hint() {
        return Views.text(host, R.id.sudoku_hint);
    }

    private void click(int id) {
        Views.click(host, id);
        host.run(300);
    }

    /** The launch unlock: too short and wrong patterns are refused (wrong tries counted), the saved one opens the tabs. */
    @Test
    public void launchUnlockRefusesWrongPatternsAndOpensMainWithTheSavedOne() {
        SudokuUnlockActivity lock = (SudokuUnlockActivity) host.current();
        host.run(2000);
        assertNull(StoneApp.findActivity(MainActivity.class.getSimpleName())); // no tabs behind the lock
        assertNotNull(((ImageView) lock.findViewById(R.id.sudoku_icon)).getDrawable()); // the default avatar
        draw("123");
        assertEquals("至少连接4个点，请重新绘制", hint());
        draw("1235");
        assertEquals("手势密码错误，请重新绘制", hint());
        draw("9876");
        assertEquals(2, (int) ReflectionHelpers.getField(lock, "errorCount"));
        assertTrue(host.current() instanceof SudokuUnlockActivity);
        // a login broadcast sent system-wide (not by this app's login) neither clears nor opens the lock
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.branolix.app.login.success"));
        host.run(500);
        assertTrue(host.current() instanceof SudokuUnlockActivity);
        assertEquals(Md5Util.md5(SAVED), prefs.get("SUDOKO_PWD", ""));

        draw(SAVED);
        host.runUntil(MainActivity.class, 5000);
        assertEquals(Md5Util.md5(SAVED), prefs.get("SUDOKO_PWD", ""));
    }

    /** Change (type 2) from the manager page: the old pattern first, then the new one twice; a mismatch starts over. */
    @Test
    public void changeAsksTheOldPatternThenTheNewOneTwice() {
        click(R.id.sudoku_manager);
        Views.waitScreen(host, "CommonActivity[ManagerGesturePassword]", 10000);
        host.current().findViewById(R.id.manager_gesture_pwd_modify).performClick();
        SudokuUnlockActivity change = host.runUntil(SudokuUnlockActivity.class, 5000);
        assertEquals(2, change.getIntent().getIntExtra("_TYPE", 0));
        host.recreate(); // a rotation keeps the change

        draw("1235");                       // not the old pattern
        draw(SAVED);                        // the old one: now a new one is asked
        draw("2589");
        assertEquals("请再次绘制手势密码", hint());
        draw("2583");                       // differs: refused, drawn from the start again
        assertEquals("与上次绘制不一致，请重新绘制", hint());
        assertEquals(Md5Util.md5(SAVED), prefs.get("SUDOKO_PWD", ""));
        draw("2589");
        draw("2589");
        host.runUntil(MainActivity.class, 5000);
        assertEquals(Md5Util.md5("2589"), prefs.get("SUDOKO_PWD", ""));
    }

    /** Clear (type 5 with a saved pattern) from the manager page: a wrong pattern keeps it, the right one clears it. */
    @Test
    public void clearNeedsTheSavedPattern() {
        click(R.id.sudoku_manager);
        Views.waitScreen(host, "CommonActivity[ManagerGesturePassword]", 10000);
        View box = host.current().findViewById(R.id.manager_gesture_pwd_checked);
        assertTrue(((android.widget.CheckBox) box).isChecked());
        box.performClick();
        SudokuUnlockActivity clear = host.runUntil(SudokuUnlockActivity.class, 5000);
        assertEquals(5, clear.getIntent().getIntExtra("_TYPE", 0));

        draw("1235");
        assertEquals(Md5Util.md5(SAVED), prefs.get("SUDOKO_PWD", ""));
        draw(SAVED);
        host.runUntil(MainActivity.class, 5000);
        assertEquals("", prefs.get("SUDOKO_PWD", ""));
    }

    /**
     * "Forgot" on the lock opens the login; logging in clears the pattern and opens the tabs. A new pattern is
     * then set (type 5 with none saved) from the settings page, drawn twice, a mismatch refused.
     */
    @Test
    public void forgotLogsInAndClearsThenSettingsSetsANewPattern() {
        click(R.id.sudoku_logout);
        Views.waitScreen(host, "CommonActivity[LoginFragment]", 10000);
        ((EditText) host.current().findViewById(R.id.login_account)).setText("13800000011");
        click(R.id.login_get_code);
        host.run(1000);
        String code = server.lastSmsCode("13800000011");
        ((EditText) host.current().findViewById(R.id.login_code)).setText(code);
        click(R.id.login_login);
        host.runUntil(MainActivity.class, 10000);
        assertTrue(UserManager.isLoggedIn());
        assertEquals("", prefs.get("SUDOKO_PWD", ""));

        // the settings page is opened only from the buy result page: opened here with the app's own call
        Navigator.startSetting(host.current());
        Views.waitScreen(host, "CommonActivity[SettingFragment]", 10000);
        click(R.id.personal_gesture_pwd);
        SudokuUnlockActivity set = host.runUntil(SudokuUnlockActivity.class, 5000);
        assertEquals(5, set.getIntent().getIntExtra("_TYPE", 0));
        draw("3578");
        draw("3579");
        assertEquals("与上次绘制不一致，请重新绘制", hint());
        assertEquals("", prefs.get("SUDOKO_PWD", ""));
        draw("3578");
        draw("3578");
        Views.waitScreen(host, "CommonActivity[SettingFragment]", 10000);
        assertEquals(Md5Util.md5("3578"), prefs.get("SUDOKO_PWD", ""));
        assertFalse(host.current() instanceof SudokuUnlockActivity);
    }
}
