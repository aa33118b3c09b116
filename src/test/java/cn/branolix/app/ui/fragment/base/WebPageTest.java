package cn.branolix.app.ui.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;
import host.SdkShadows;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.branolix.app.extra.JSConfirm;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.view.XWebView;
import unnamed.ShareDialog;
import unnamed.UserManager;

/**
 * Jobs 25 and 32: a campaign of the Find tab opens its page in WebPowerfulFragment, and the page's JavaScript
 * calls to the "android" interface (JSConfirm) each do their action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkShadows.ShadowMobclickAgent.class}, instrumentedPackages = {"com.umeng.analytics"})
public class WebPageTest extends AppTestCase {

    private JSConfirm js;
    private XWebView page;

    @Before
    public void setUp() {
        SdkShadows.SDK_CALLS.clear();
        host = Login.launchLoggedIn(server, "13900003232");
        host.current().findViewById(R.id.main_find_layout).performClick();
        host.run(1500);
        RecyclerView campaigns = (RecyclerView) host.current().findViewById(R.id.recyclerView);
        Views.clickable(campaigns.getChildAt(0)).performClick();
        host.run(1500);
        assertEquals("CommonActivity[WebPowerfulFragment]", host.screen());
        page = (XWebView) host.current().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/rest/page/activity.html"));
        js = (JSConfirm) shadowOf(page).getJavascriptInterface(XWebView.JS_INTERFACE_NAME);
    }

    /** Runs the app a moment and returns the screen showing, then goes back to the web page. */
    private String shownThenBack() {
        host.run(1000);
        String shown = host.screen();
        if (!shown.contains("WebPowerfulFragment")) {
            host.current().finish();
            host.run(500);
        }
        return shown;
    }

    @Test
    public void pageCallsOpenTheirScreens() {
        js.toProjectDetail(1002);
        assertEquals("CommonActivity[ProjectDetailFragment]", shownThenBack());
        js.toTicketList();
        assertEquals("CommonActivity[TicketFragment]", shownThenBack());
        js.toUserCenter();
        assertEquals("CommonActivity[PersonalFragment]", shownThenBack());
        js.toWallet();
        assertEquals("CommonActivity[WalletFragment]", shownThenBack());
        js.toQrcode();
        assertEquals("CommonActivity[ShareFragment]", shownThenBack());
        js.toMain(2); // the page counts tabs from 0: 2 is Find
        assertEquals("MainActivity[FindFragment]", host.run(1000).screen());
    }

    /** A link on the page to its own host opens in the page; one to another host goes to the browser. */
    @Test
    public void linksToOtherHostsOpenInTheBrowser() {
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, server.baseUrl() + "page/invite.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "http://www.example.com/y"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/y", browser.getDataString());
    }

    @Test
    public void pageCallsAnsweredInPlace() throws Exception {
        assertEquals(UserManager.getToken(), js.getData());
        js.toast("{\"msg\":\"页面提示\",\"type\":0}");
        host.run(300);
        assertEquals("页面提示", ShadowToast.getTextOfLatestToast());
        js.share("{\"content\":\"c\",\"url\":\"http://x.example/a\",\"title\":\"t\",\"label\":\"l\"}");
        host.run(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        js.open("/rest/img/96x96/f57c00.png");
        host.run(500);
        assertNotNull(((android.support.v4.app.FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("AlbumShowDialog"));
        js.toRisk();
        assertEquals("CommonActivity[WebPowerfulFragment]", host.run(300).screen());
    }

    /** Runs the app until that toast shows. */
    private void toastShows(final String text) {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000, "the toast " + text);
        host.run(100);
    }

    @Test
    public void pageSharesSavesPicturesAndReports() throws Exception {
        // share to WeChat: its two platforms; the share stand-in fails it, the outcome goes to the server and the page
        js.shareToWx("{\"content\":\"c\",\"url\":\"http://x.example/a\",\"title\":\"t\",\"label\":\"l\"}");
        host.run(500);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        toastShows("失败（分享服务不可用）");
        host.run(1000);
        List<Map<String, String>> reports = Backend.shareLog(server);
        assertEquals(1, reports.size());
        Map<String, String> report = reports.get(0);
        assertEquals(Arrays.asList("0", "weixin", "t", "c", "l", "http://x.example/a"), Arrays.asList(report.get("status"),
                report.get("sharePlatform"), report.get("shareTitle"), report.get("shareDesc"), report.get("label"),
                report.get("shareDataUrl")));
        assertTrue(report.get("originDataUrl"), report.get("originDataUrl").contains("/rest/page/activity.html"));
        assertEquals("javascript:getFromAndroid('0')", shadowOf(page).getLastLoadedUrl());

        // the page's share content reaches the page fragment
        js.setShareContent("{\"title\":\"新标题\",\"content\":\"新内容\"}");
        host.run(300);
        Field field = WebPowerfulFragment.class.getDeclaredField("shareInfo");
        field.setAccessible(true);
        WebPowerfulFragment.ShareInfo info = (WebPowerfulFragment.ShareInfo) field.get(
                Views.fragment(host, WebPowerfulFragment.class));
        assertEquals("新标题/新内容", info.title + "/" + info.content);

        // a picture saved to the phone, and one that cannot be fetched
        js.savePicInPhone(server.baseUrl() + "img/96x96/f57c00.png");
        toastShows("图片已保存到相册");
        assertEquals("javascript:isSaved('true')", shadowOf(page).getLastLoadedUrl());
        js.savePicInPhone("http://127.0.0.1:1/none.png");
        toastShows("图片保存失败");
        assertEquals("javascript:isSaved('false')", shadowOf(page).getLastLoadedUrl());

        // analytics events go to the analytics SDK; a map event without data is not recorded
        js.sendUMengEvent("e1", "d1");
        js.sendUMengMapEvent("e2", "{\"k\":\"v\"}");
        js.sendUMengMapEvent("e3", "{}");
        host.run(300);
        assertEquals(Arrays.asList("event:e1:d1", "mapEvent:e2:{k=v}"), SdkShadows.SDK_CALLS);

        // a link for the browser leaves the app
        js.openInBrowser("http://www.example.com/x");
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/x", browser.getDataString());
    }
}
