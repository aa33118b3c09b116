package cn.branolix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserManager;

/** Notices (Mine → 个人消息): the list, a tap opens the notice's action and marks it read, a long press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13900002424");
    }

    private String serverNotices() {
        return Backend.ask(server, "user/personalMessage", "token", UserManager.getToken(), "pageNo", "1");
    }

    @Test
    public void welcomeNoticeOpensItsActionIsMarkedReadAndDeleted() {
        host.current().findViewById(R.id.main_mine_layout).performClick();
        host.run(500);
        host.current().findViewById(R.id.mine_messge).performClick();
        host.run(1500);
        assertEquals("CommonActivity[StoneListFragment]", host.screen());
        ListView list = (ListView) host.current().findViewById(R.id.xListView);
        assertTrue(serverNotices().contains("\"isRead\":0"));
        // the welcome notice carries action 14: the coupon list
        Views.tapRow(host, list, 0);
        host.run(1000);
        assertEquals("CommonActivity[TicketFragment]", host.screen());
        assertTrue(serverNotices().contains("\"isRead\":1"));
        host.current().finish();
        host.run(800);
        Views.clickable(list.getChildAt(list.getHeaderViewsCount())).performLongClick();
        host.run(300);
        assertTrue(Views.tapDialogButton(R.id.dialog_button2));
        host.run(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(serverNotices().contains("欢迎注册"));
    }
}
