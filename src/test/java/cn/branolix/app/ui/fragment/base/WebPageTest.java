package cn.branolix.app.ui.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellatia.app.R;

import host.AppHost;
import host.Jobs15Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branolix.app.extra.JSConfirm;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.view.XWebView;
import server.BackendServer;
import unnamed.ShareDialog;
import unnamed.UserManager;

/**
 * Jobs 25 and 32: a campaign of the Find tab opens its page in WebPowerfulFragment, and the page's JavaScript
 * calls to the "android" interface (JSConfirm) each do their action.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private BackendServer server;
    private AppHost host;
    private JSConfirm js;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        host = Jobs15Host.launchLoggedIn(server, "13900003232");
        host.current().findViewById(R.id.main_find_layout).performClick();
        host.run(1500);
        RecyclerView campaigns = (RecyclerView) host.current().findViewById(R.id.recyclerView);
        Jobs15Host.clickable(campaigns.getChildAt(0)).performClick();
        host.run(1500);
        assertEquals("CommonActivity[WebPowerfulFragment]", host.screen());
        XWebView page = (XWebView) host.current().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/rest/page/activity.html"));
        js = (JSConfirm) shadowOf(page).getJavascriptInterface(XWebView.JS_INTERFACE_NAME);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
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
}
