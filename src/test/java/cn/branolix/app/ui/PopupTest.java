package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sellatia.app.R;

import host.AppHost;
import host.AppTestCase;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.branolix.app.widget.AnnouncementDialog;
import lecho.lib.hellocharts.view.LineChartView;
import unnamed.PreferenceStore;

/**
 * The activity popup the config announces, shown at its tab (recommend) up to maxTimes; and the
 * wallet product with its rate chart, reached from an image popup's action.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupTest extends AppTestCase {

    @Before
    public void setUp() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.remove("activity_popup_shown_1");
        prefs.remove("activity_popup_shown_2");
    }

    private void start(final int popupId, final String ext) throws Exception {
        restartBackend(seed -> {
            JsonObject config = seed.getAsJsonObject("appConfig");
            config.addProperty("activityPopupSwitch", 1);
            config.getAsJsonObject("activityPopup").addProperty("id", popupId);
            seed.getAsJsonArray("popups").get(1).getAsJsonObject().addProperty("ext", ext);
        });
        host = Login.launchLoggedOut();
        host.run(1500);
    }

    @Test
    public void announcementShowsAtTheRecommendTabOnceOnly() throws Exception {
        start(1, "{}");
        assertNotNull(Views.fragment(host, AnnouncementDialog.class));
        assertEquals(1, (int) PreferenceStore.getInstance().get("activity_popup_shown_1", 0));
        host.close();
        host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(2000);
        assertEquals(null, Views.fragment(host, AnnouncementDialog.class));
    }

    @Test
    public void imagePopupOpensTheWalletProductWithItsRateChart() throws Exception {
        start(2, "{\"id\":-1}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        frame.getChildAt(0).performClick();
        Views.waitScreen(host, "CommonActivity[WalletDetailFragment]", 10000);
        final LineChartView chart = (LineChartView) host.current().findViewById(R.id.project_detail_chart);
        host.runUntil(() -> chart.getLineChartData().getLines().get(0).getValues().get(6).getY() > 4f, 10000, "the rate chart");
        assertEquals(4.2f, chart.getLineChartData().getLines().get(0).getValues().get(6).getY(), 0.001f);
        assertTrue("chart " + chart.getHeight() + " px high", chart.isShown() && chart.getHeight() > 0);
    }
}
