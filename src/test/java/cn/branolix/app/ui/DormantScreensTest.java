package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.Views.shows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.branolix.app.CommonActivity;
import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.ui.fragment.ActivitiesTopFragment;
import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.ProjectDetailFundFragment;
import cn.branolix.app.ui.fragment.ProjectDetailNewStockFragment;
import cn.branolix.app.ui.fragment.VersionHistoryFragment;
import cn.branolix.app.ui.fragment.WalletListFragmet;
import cn.branolix.app.ui.fragment.personal.ManagerCardFragment;
import cn.branolix.app.ui.fragment.personal.ManagerPasswordFragment;
import cn.branolix.app.ui.fragment.personal.PersonalAddCardFragment;
import cn.branolix.app.ui.fragment.personal.PersonalAddCardInfoFragment;
import unnamed.AppChannelInfo;
import unnamed.CommentDialog;
import unnamed.InviteAdapter;
import unnamed.LatestMessageAdapter;
import unnamed.LoginDialog;
import unnamed.LotteryDialog;
import unnamed.MessageItemAdapter;
import unnamed.Navigator;
import unnamed.ObtainCodeDialog;
import unnamed.PreferenceStore;
import unnamed.UserManager;

/**
 * The screens nothing in the app opens: each opened the app's own
 * way (Navigator, CommonActivity with _CLASS, the dialog's show()) from the running app, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DormantScreensTest extends AppTestCase {

    @Before
    @After
    public void noLockPassword() {
        PreferenceStore.getInstance().remove("SUDOKO_PWD");
    }

    private Activity open(Class<? extends cn.branolix.app.BaseFragment> page, Bundle args) {
        Navigator.startCommonFragment(host.current(), page, "", args);
        return waitFor(page.getSimpleName());
    }

    private Activity waitFor(String page) {
        Views.waitForPage(host, page);
        host.run(500);
        return host.current();
    }

    /** Card manager without a card (21016: the empty state, its button to the product tab), the add-card steps, forgot password. */
    @Test
    public void cardPagesAndForgotPassword() {
        host = Login.launchLoggedIn(server, "13800151001");
        Activity cards = open(ManagerCardFragment.class, null);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.manager_card_empty).getVisibility());
        cards.findViewById(R.id.manager_card_goto_buy).performClick();
        host.runUntil(MainActivity.class, 5000);
        assertTrue(host.screen(), host.screen().contains("ProjectListFragment"));

        Activity add = open(PersonalAddCardFragment.class, null);
        add.findViewById(R.id.buy_submit).performClick();
        host.run(1500);
        assertTrue(Views.fragment(host, PersonalAddCardInfoFragment.class).isVisible());
        assertFalse(Views.fragment(host, PersonalAddCardFragment.class).isVisible());
        add.onBackPressed();
        host.run(500);
        assertTrue(Views.fragment(host, PersonalAddCardFragment.class).isVisible());

        // forgot password shows while a lock password is set
        PreferenceStore.getInstance().put("SUDOKO_PWD", "e10adc3949ba59abbe56e057f20f883e");
        Activity manager = open(ManagerPasswordFragment.class, null);
        manager.findViewById(R.id.manager_password_forget).performClick();
        Activity forget = waitFor("ForgetPasswordFragment");
        assertTrue(shows(forget, "当前账号：138****1001"));
        ViewGroup root = (ViewGroup) ((ViewGroup) forget.findViewById(android.R.id.content)).getChildAt(0);
        View call = root;
        while (call instanceof ViewGroup) {
            call = ((ViewGroup) call).getChildAt(((ViewGroup) call).getChildCount() - 1);
        }
        assertEquals("联系客服", ((TextView) call).getText().toString());
        call.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(String.valueOf(next), Intent.ACTION_DIAL.equals(next.getAction())
                || "FeedbackFragment".equals(((Class<?>) next.getSerializableExtra("_CLASS")).getSimpleName()));
    }

    /** Coins and invitations computed by the server: a friend registers through this user's invitation. */
    @Test
    public void coinsAndInvitations() {
        host = Login.launchLoggedIn(server, "13800151002");
        String friend = "13900151003";
        Backend.ask(server, "user/getSmsCode", "mobile", friend);
        Backend.ask(server, "user/login", "mobile", friend, "mobile_auth_code", server.lastSmsCode(friend),
                "supper_user_id", String.valueOf(UserManager.getUserId()));

        Navigator.startPersonalCoin(host.current());
        Activity coins = waitFor("PersonalCoinFragment");
        assertTrue(shows(coins, "注册奖励"));
        assertTrue(shows(coins, "邀请好友 139****1003 注册"));
        assertTrue(shows(coins, "+50"));

        Navigator.startStoneList(host.current(), "邀请记录", InviteAdapter.class, null);
        Activity invites = waitFor("StoneListFragment");
        assertTrue(shows(invites, "139****1003"));
    }

    /** Discover articles: the header with the server's counts, a comment posted, the latest-message lists. */
    @Test
    public void articleCommentAndMessageLists() {
        host = Login.launchLoggedIn(server, "13800151004");
        Bundle args = new Bundle();
        args.putLong("_ID", 501);
        args.putString("_TITLE", "…");
        Activity top = open(ActivitiesTopFragment.class, args);
        assertEquals("新春理财节", text(top, R.id.web_title_title));
        assertEquals("12", text(top, R.id.web_title_zan));
        assertEquals("340", text(top, R.id.web_title_comment));

        CommentDialog comment = new CommentDialog(top);
        comment.setTargetId(501);
        comment.show();
        comment.findViewById(R.id.comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) comment.findViewById(R.id.comment_content)).setText("收益不错");
        comment.findViewById(R.id.comment_send).performClick();
        host.run(1500);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());
        top = open(ActivitiesTopFragment.class, args);
        assertEquals("341", text(top, R.id.web_title_comment));

        Navigator.startStoneList(host.current(), "最新消息", LatestMessageAdapter.class, null);
        Activity latest = waitFor("StoneListFragment");
        assertTrue(shows(latest, "新春理财节"));

        // MessageItemAdapter has no list of its own: on a list in the main screen, a row opens its article
        for (int i = 0; i < 4 && !(host.current() instanceof MainActivity); i++) {
            host.current().onBackPressed();
            host.run(500);
        }
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        JsonElement page = JsonParser.parseString(Backend.ask(server, "message/getMessage", "type", "3", "pageNo", "1"));
        List<MessageResultBean.MessageBean> beans = new ArrayList<>();
        for (JsonElement e : page.getAsJsonObject().getAsJsonArray("data")) {
            beans.add(new Gson().fromJson(e.getAsJsonObject().getAsJsonArray("pmList").get(0), MessageResultBean.MessageBean.class));
        }
        MessageItemAdapter items = new MessageItemAdapter();
        items.addAll(beans);
        ListView list = new ListView(main);
        list.setAdapter(items);
        View row = items.getView(1, null, list);
        assertTrue(shows(row, "邀请好友赚奖励"));
        items.onItemClick(1);
        Activity web = waitFor("WebPowerfulFragment");
        assertTrue(web.getIntent().getStringExtra("_DATA").endsWith("/rest/page/invite.html"));
    }

    /** The dialogs and the pages that show their layout or the server's project. */
    @Test
    public void dialogsAndStaticPages() {
        host = Login.launchLoggedIn(server, "13800151005");
        Activity main = host.current();
        LoginDialog login = new LoginDialog(main);
        login.show();
        login.findViewById(R.id.tv_submit).performClick();
        assertTrue(login.isShowing());
        login.findViewById(R.id.tv_cancel).performClick();
        assertFalse(login.isShowing());
        LotteryDialog lottery = new LotteryDialog(main);
        lottery.show();
        lottery.setContent("恭喜您获得5元现金红包");
        assertEquals("恭喜您获得5元现金红包", text(lottery, R.id.tv_content));
        lottery.findViewById(R.id.tv_cancel).performClick();
        assertFalse(lottery.isShowing());

        Activity version = open(VersionHistoryFragment.class, null);
        assertEquals("最新版本：V " + AppChannelInfo.getInstance().getVersionName(),
                text(version, R.id.version_history_app_version));
        assertTrue(shows(open(WalletListFragmet.class, null), "收支明细"));
        open(ProjectDetailFundFragment.class, null);

        Activity stock = open(ProjectDetailNewStockFragment.class, null);
        JsonElement reply = JsonParser.parseString(Backend.ask(server, "project/detailV2", "id", "1002"));
        ProjectBean project = new Gson().fromJson(reply.getAsJsonObject().get("data"), ProjectBean.class);
        Views.fragment(host, ProjectDetailNewStockFragment.class).bindProject(project, project);
        host.run(300);
        assertEquals(String.format("%.2f", project.userInterest), text(stock, R.id.project_detail_rate));
        assertEquals("预期" + project.duration + "天", text(stock, R.id.project_detail_reduce_day));

        // the SMS code dialog of the invest page: the request goes out with no mobile, the server refuses it
        Navigator.startInvestById(host.current(), 1002);
        Activity invest = waitFor("InvestFragment");
        ObtainCodeDialog code = new ObtainCodeDialog((InvestFragment) ((CommonActivity) invest).getCurrentFragment());
        code.show();
        code.findViewById(R.id.login_get_code).performClick();
        assertFalse(code.findViewById(R.id.login_get_code).isEnabled());
        host.run(1500);
        assertEquals("缺少参数 mobile", ShadowToast.getTextOfLatestToast());
        assertTrue(code.findViewById(R.id.login_get_code).isEnabled());
        code.dismiss();

        // no network: the settings button; back with the network up, the page closes
        ActivityController<NoNetworkActivity> offline = Robolectric.buildActivity(NoNetworkActivity.class).setup();
        offline.get().findViewById(R.id.set_work).performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS,
                shadowOf(offline.get()).getNextStartedActivity().getAction());
        offline.pause().stop().restart().resume();
        assertTrue(offline.get().isFinishing());
        offline.pause().stop().destroy();
    }

    private static String text(Activity a, int id) {
        return Views.text(a.findViewById(id));
    }

    private static String text(Dialog d, int id) {
        return Views.text(d.findViewById(id));
    }
}
