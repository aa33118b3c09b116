package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.ScreenSlideActivity;
import cn.branolix.app.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The start command (not a test of the suite; surefire's default patterns don't match it):
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in, launches StartActivity, follows the app (through the intro slides on a first
 * start, paged to the end as a user would) to the screen it settles on, prints it and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start();
        AppHost host = AppHost.launch(StartActivity.class);
        try {
            host.runUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !(host.current() instanceof StartActivity);
                }
            }, 20000, "the app to leave the start screen");
            System.out.println("[start] after the start screen: " + host.screen());
            if (host.current() instanceof ScreenSlideActivity) {
                pageThroughSlides(host, (ScreenSlideActivity) host.current());
            }
            host.runUntil(MainActivity.class, 20000);
            host.run(3000);   // the tab's requests and images
            System.out.println("[start] showing: " + host.screen());
            File png = save(host.current(), new File("target/screen.png"));
            System.out.println("[start] screenshot: " + png.getAbsolutePath());
        } finally {
            host.close();
            server.stop();
        }
    }

    /** Swipes to each next slide, then taps the last one, as a user would. */
    static void pageThroughSlides(AppHost host, ScreenSlideActivity slides) {
        ViewPager pager = (ViewPager) slides.findViewById(com.sellatia.app.R.id.pager);
        int last = pager.getAdapter().getCount() - 1;
        while (pager.getCurrentItem() < last) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            host.run(500);
            System.out.println("[start] slide " + (pager.getCurrentItem() + 1) + " of " + (last + 1));
        }
        View tap = Views.first(pager, v -> v.getId() == com.sellatia.app.R.id.image && v.hasOnClickListeners()
                && v.isShown());
        if (tap == null) {
            throw new AssertionError("the last slide has nothing to tap");
        }
        tap.performClick();
        host.run(200);
    }

    /** Draws the activity's window into a PNG. */
    static File save(Activity activity, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return file;
    }
}
