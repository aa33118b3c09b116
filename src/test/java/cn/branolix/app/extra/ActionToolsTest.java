package cn.branolix.app.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import host.AppTestCase;
import host.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.bean.BannerBean;
import cn.branolix.app.ui.MainActivity;
import unnamed.IncomeListFragment;
import unnamed.PersonalMessageAdapter;

/**
 * The action numbers the server hands to banners, popups and notices: each tap goes through
 * ActionTools.toAction(action, ext).doAction() (here a banner's tap) and opens its screen; the user-only ones do
 * nothing while logged out, the login ones nothing while logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionToolsTest extends AppTestCase {

    private static final String NOTHING = "(nothing opens)";

    @Before
    public void setUp() {
        host = Login.launchLoggedOut();
    }

    /** A banner with that action and ext is tapped; returns the screen it opened, and goes back from it. */
    private String tap(int action, String ext) {
        Activity before = host.current();
        BannerBean banner = new BannerBean();
        banner.action = action;
        banner.ext = ext;
        banner.onClick();
        host.run(200);
        if (host.current() == before) {
            return before instanceof MainActivity ? host.screen() : NOTHING;
        }
        String shown = host.screen();
        Object adapter = host.current().getIntent().getSerializableExtra("LIST_ADAPTER");
        if (adapter != null) {
            shown += "/" + ((Class<?>) adapter).getSimpleName();
        }
        host.current().finish();
        host.run(200);
        return shown;
    }

    @Test
    public void actionNumbersOpenTheirScreens() {
        // logged out: the login actions open the login page, the user's own pages nothing
        assertEquals("CommonActivity[LoginFragment]", tap(ActionTools.ACTION_LOGIN_AND_REGIST, ""));
        assertEquals("CommonActivity[LoginFragment]", tap(ActionTools.ACTION_TO_LOGIN, ""));
        for (int userOnly : new int[]{ActionTools.ACTION_PERSONAL_MESSAGE, ActionTools.ACTION_COUPONS_LIST,
                ActionTools.ACTION_ACCUMULATED_INCOME, ActionTools.ACTION_WAILET_OUT_IN, ActionTools.ACTION_INVITE}) {
            assertEquals("action " + userOnly, "MainActivity[RecommendFragment]", tap(userOnly, ""));
        }

        Login.fromMine(host, server, "13900001919");
        assertEquals("MainActivity[RecommendFragment]", tap(ActionTools.ACTION_RECOMMEND, ""));
        assertTrue(tap(ActionTools.ACTION_PROJECT_LIST, "").contains("ProjectListFragment"));
        assertEquals("MainActivity[FindFragment]", tap(ActionTools.ACTION_FIND, ""));
        assertEquals("MainActivity[MineFragment]", tap(ActionTools.ACTION_MINE, ""));
        String page = "{\"url\":\"" + server.baseUrl() + "page/invite.html\",\"id\":501}";
        assertEquals("CommonActivity[WebPowerfulFragment]", tap(ActionTools.ACTION_WEB, page));
        assertEquals("MainActivity[MineFragment]", tap(ActionTools.ACTION_WEB, "{}"));
        assertEquals("CommonActivity[ProjectDetailFragment]", tap(ActionTools.ACTION_PROJECT_DETAIL, "{\"id\":1002}"));
        assertEquals("CommonActivity[WalletDetailFragment]", tap(ActionTools.ACTION_PROJECT_DETAIL, "{\"id\":-1}"));
        assertEquals("CommonActivity[InvestFragment]", tap(ActionTools.ACTION_BUY, "{\"id\":1002}"));
        assertEquals("CommonActivity[PersonalFragment]", tap(ActionTools.ACTION_PERSONAL, ""));
        assertEquals("CommonActivity[ModifyBankInfoFragment]",
                tap(ActionTools.ACTION_MODIFY_BANK, "{\"cardNo\":\"6222020000000013\"}"));
        assertEquals("CommonActivity[WalletFragment]", tap(ActionTools.ACTION_WALLET, ""));
        assertEquals("CommonActivity[WebPowerfulFragment]", tap(ActionTools.ACTION_INVITE, ""));
        assertEquals("CommonActivity[StoneListFragment]/" + PersonalMessageAdapter.class.getSimpleName(),
                tap(ActionTools.ACTION_PERSONAL_MESSAGE, ""));
        assertEquals("CommonActivity[WebPowerfulFragment]", tap(ActionTools.ACTION_WEB_WITH_SHARE, page));
        assertEquals("CommonActivity[TicketFragment]", tap(ActionTools.ACTION_COUPONS_LIST, ""));
        assertEquals("CommonActivity[StoneListFragment]/" + IncomeListFragment.class.getSimpleName(),
                tap(ActionTools.ACTION_ACCUMULATED_INCOME, ""));
        assertEquals("CommonActivity[WalletInOutFragment]", tap(ActionTools.ACTION_WAILET_OUT_IN, ""));
        assertEquals("CommonActivity[InvestDetailFragment]", tap(ActionTools.ACTION_BUY_DETAILS, "{\"id\":7}"));
        // an action in the ext wins over the number; no id, no buy details; the login actions, an unknown one: nothing
        assertEquals("CommonActivity[PersonalFragment]", tap(ActionTools.ACTION_WEB, "{\"action\":8}"));
        for (int none : new int[]{ActionTools.ACTION_BUY_DETAILS, ActionTools.ACTION_LOGIN_AND_REGIST,
                ActionTools.ACTION_TO_LOGIN, 0, 99}) {
            assertEquals("action " + none, "MainActivity[MineFragment]", tap(none, ""));
        }

        // from a page over the tabs, a tab action goes back to the tabs on that tab
        BannerBean banner = new BannerBean();
        banner.action = ActionTools.ACTION_PERSONAL;
        banner.onClick();
        host.run(1000);
        banner.action = ActionTools.ACTION_FIND;
        banner.onClick();
        host.run(1000);
        assertEquals("MainActivity[FindFragment]", host.screen());
    }
}
