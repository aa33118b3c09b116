package cn.branolix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.bean.PersonMessage;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import unnamed.DatabaseManager;
import unnamed.PreferenceStore;
import unnamed.SystemMessageCategory;
import unnamed.UserManager;

/**
 * The message center (Mine → 消息中心): the system messages of the backend stand-in, and their read state,
 * kept in the local greenDAO table and prefs and, for "全部已读", on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends AppTestCase {

    private static final String MOBILE = "13900002323";

    @Before
    public void setUp() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        for (String key : new String[] {"system_top_message", "personal_top_message", "message_count", "status"}) {
            prefs.remove(key);
        }
        DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
        host = Login.launchLoggedIn(server, MOBILE);
    }

    /** Mine → 消息中心 → the System tab; returns its list page. */
    private StoneListFragment<?> openSystemTab() {
        host.current().findViewById(R.id.main_mine_layout).performClick();
        host.run(500);
        host.current().findViewById(R.id.mine_personal_meesge).performClick();
        host.run(1500);
        assertEquals("CommonActivity[MessageFragment]", host.screen());
        ((ViewGroup) host.current().findViewById(R.id.find_tabs)).getChildAt(1).performClick();
        host.run(500);
        Fragment page = ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (((StoneListFragment<?>) f).adapter instanceof SystemMessageCategory) {
                return (StoneListFragment<?>) f;
            }
        }
        throw new AssertionError("no system tab");
    }

    private static String readStates(StoneListFragment<?> list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            PersonMessage m = (PersonMessage) list.adapter.getItem(i);
            b.append(m.title).append('=').append(m.isRead).append(' ');
        }
        return b.toString().trim();
    }

    private void leave() {
        host.current().onBackPressed();
        host.run(800);
    }

    @Test
    public void allReadMarksTheSystemMessagesReadHereAndOnTheServer() {
        StoneListFragment<?> list = openSystemTab();
        assertEquals("新品上线=0 平台升级公告=0", readStates(list));
        assertTrue(Views.seen(list.getView(), "平台升级公告")); // the tab's page, wherever the pager stands
        assertNull(Views.barOrEmptyImageInTabs(host.current())); // the tab's page: no bar of its own, rows
        View badge = host.current().findViewById(R.id.system_message_num); // the System tab's badge
        assertTrue(badge.isShown() && "2".equals(Views.text(badge)));
        host.current().findViewById(R.id.bar_right).performClick();
        host.run(1000);
        assertEquals("新品上线=1 平台升级公告=1", readStates(list));
        assertFalse(host.current().findViewById(R.id.system_message_num).isShown());
        assertTrue(PreferenceStore.getInstance().get("system_top_message", 0) > 0);
        assertTrue(Backend.ask(server, "message/getUnreadMsgCnt", "token", UserManager.getToken())
                .contains("\"system\":0"));
        leave();
        assertEquals("新品上线=1 平台升级公告=1", readStates(openSystemTab()));
        assertFalse(host.current().findViewById(R.id.system_message_num).isShown());
    }

    @Test
    public void anOpenedSystemMessageStaysReadOnTheNextVisit() {
        StoneListFragment<?> list = openSystemTab();
        Views.tapRow(host, list.getListView(), 1);
        assertEquals("新品上线=0 平台升级公告=1", readStates(list));
        assertTrue(((PersonMessage) list.adapter.getItem(1)).isOpen);
        leave();
        StoneListFragment<?> l2 = openSystemTab();
        assertEquals("新品上线=0 平台升级公告=1", readStates(l2));
    }
}
