package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.AppHost;
import host.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UpdateDialog;
import unnamed.AppChannelInfo;
import unnamed.PreferenceStore;

/**
 * The launch: from StartActivity (splash, permission chain, version and config requests against the
 * backend stand-in) to the screen the app chooses on start.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestCase {

    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = PreferenceStore.getInstance();
        prefs.remove("SLIDE_VERSION");
        prefs.remove("SUDOKO_PWD");
    }

    private void seenSlidesOfThisVersion() {
        prefs.put("SLIDE_VERSION", AppChannelInfo.getInstance().getVersionCode());
    }

    /** Also the first-start choice when SLIDE_VERSION is current: no slides, the main tabs. */
    @Test
    public void startsIntoTheMainTabs() {
        seenSlidesOfThisVersion();
        host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(1000);
        assertTrue(host.screen(), host.current() instanceof MainActivity);
    }

    // ---- the first-start choice ----

    @Test
    public void firstStartShowsTheIntroSlides() {
        host = AppHost.launch(StartActivity.class);
        host.runUntil(ScreenSlideActivity.class, 20000);
    }

    @Test
    public void savedGesturePatternShowsTheLaunchUnlock() {
        seenSlidesOfThisVersion();
        prefs.put("SUDOKO_PWD", "e10adc3949ba59abbe56e057f20f883e");
        host = AppHost.launch(StartActivity.class);
        SudokuUnlockActivity lock = host.runUntil(SudokuUnlockActivity.class, 20000);
        assertEquals(3, lock.getIntent().getIntExtra("_TYPE", 0));
    }

    // ---- the version check ----

    /**
     * A newer version on the server opens the update dialog, which downloads the APK the server names; a file that
     * is not this app's signed package is refused.
     */
    @Test
    public void newerServerVersionOpensTheUpdateDialogAndRefusesAnUnsignedDownload() throws Exception {
        seenSlidesOfThisVersion();
        restartBackend(seed -> seed.getAsJsonObject("version").addProperty("versionCode", 2));
        host = AppHost.launch(StartActivity.class);
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 20000, "the update dialog");
        host.runUntil(() -> "下载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000, "the refused download");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
