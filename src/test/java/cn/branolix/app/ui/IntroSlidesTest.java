package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sellatia.app.R;

import host.AppHost;
import host.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.branolix.app.ui.fragment.ScreenSlidePageFragment;
import unnamed.AppChannelInfo;
import unnamed.NewsGuideDialog;
import unnamed.PreferenceStore;

/**
 * The intro slides of a first start: paging to the last slide, whose tap goes on into the app, where the
 * newbie guide opens over the recommend page and is stepped through; the next start shows neither.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroSlidesTest extends AppTestCase {

    private final PreferenceStore prefs = PreferenceStore.getInstance();

    @Before
    public void setUp() {
        prefs.remove("SLIDE_VERSION");
        prefs.remove("SUDOKO_PWD");
    }

    @Test
    public void pagingToTheLastSlideAndTappingItOpensTheTabsAndTheGuideOnce() {
        host = AppHost.launch(StartActivity.class);
        ScreenSlideActivity slides = host.runUntil(ScreenSlideActivity.class, 20000);
        ViewPager pager = (ViewPager) slides.findViewById(R.id.pager);
        View start = slides.findViewById(R.id.slide_start);
        int last = pager.getAdapter().getCount() - 1;
        assertEquals(3, last);
        for (int page = 1; page <= last; page++) {
            pager.setCurrentItem(page);
            host.run(300);
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        View lastImage = null;
        for (Fragment f : slides.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScreenSlidePageFragment && ((ScreenSlidePageFragment) f).getPageIndex() == last) {
                lastImage = f.getView().findViewById(R.id.image);
            }
        }
        ImageView image = (ImageView) lastImage;
        host.runUntil(() -> image.getDrawable() != null, 5000, "the slide's image, loaded by Glide");
        lastImage.performClick();
        host.runUntil(MainActivity.class, 10000);
        host.run(1500);
        assertEquals(AppChannelInfo.getInstance().getVersionCode(), (int) prefs.get("SLIDE_VERSION", 0));

        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof NewsGuideDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000, "the newbie guide");
        assertTrue(host.screen(), host.screen().contains("RecommendFragment"));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertShown(guide, R.id.layout_one, R.id.iv_next_step1, R.id.iv_rate);
        assertHidden(guide, R.id.layout_second, R.id.layout_third, R.id.iv_next_step2, R.id.iv_next_step3);
        assertNull(((View) guide.findViewById(R.id.layout_one).getParent()).getBackground()); // the page shows through
        guide.findViewById(R.id.iv_next_step1).performClick();
        assertShown(guide, R.id.layout_second, R.id.iv_next_step2);
        assertHidden(guide, R.id.layout_one, R.id.layout_third, R.id.iv_next_step1, R.id.iv_next_step3);
        guide.findViewById(R.id.iv_next_step2).performClick();
        assertShown(guide, R.id.layout_third, R.id.iv_next_step3);
        assertHidden(guide, R.id.layout_one, R.id.layout_second, R.id.iv_next_step2);
        guide.findViewById(R.id.iv_next_step3).performClick();
        assertFalse(guide.isShowing());

        host.close();
        host = AppHost.launch(StartActivity.class);
        host.runUntil(MainActivity.class, 20000);
        host.run(1500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d == guide || !(d instanceof NewsGuideDialog));
        }
    }

    private static void assertShown(Dialog dialog, int... ids) {
        for (int id : ids) {
            assertTrue(dialog.getContext().getResources().getResourceEntryName(id), dialog.findViewById(id).isShown());
        }
    }

    private static void assertHidden(Dialog dialog, int... ids) {
        for (int id : ids) {
            assertFalse(dialog.getContext().getResources().getResourceEntryName(id), dialog.findViewById(id).isShown());
        }
    }
}
