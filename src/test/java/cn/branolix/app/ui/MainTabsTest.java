package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.branolix.app.ui.fragment.FindFragment;
import cn.branolix.app.ui.fragment.MineFragment;
import cn.branolix.app.ui.fragment.ProjectDetailFragment;
import cn.branolix.app.ui.fragment.ProjectListFragment;
import cn.branolix.app.ui.fragment.RecommendFragment;

/** Jobs 4 and 5: the main tabs (switching, kept state, offline, the index link) and the recommend tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedOut();
        host.run(1000);
    }

    private void tab(int id) {
        host.current().findViewById(id).performClick();
        host.run(1000);
    }

    private Fragment showing() {
        for (Fragment f : ((MainActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theFourTabsSwitchAndKeepTheirPages() {
        assertTrue(showing() instanceof RecommendFragment);
        tab(R.id.main_project_layout);
        Fragment products = showing();
        assertTrue(String.valueOf(products), products instanceof ProjectListFragment);
        tab(R.id.main_find_layout);
        assertTrue(showing() instanceof FindFragment);
        tab(R.id.main_mine_layout);
        assertTrue(showing() instanceof MineFragment);
        assertTrue(host.current().findViewById(R.id.main_mine_iv).isSelected());
        tab(R.id.main_project_layout);
        assertSame(products, showing());
        assertTrue(host.current().findViewById(R.id.main_project_iv).isSelected());
        assertTrue(!host.current().findViewById(R.id.main_mine_iv).isSelected());

        host.recreate(); // a rotation: the tab stays, and the next switch shows one page
        assertTrue(showing() instanceof ProjectListFragment);
        tab(R.id.main_mine_layout);
        assertEquals("MainActivity[MineFragment]", host.screen());
    }

    @Test
    public void offlineTheProductsTabToastsTheNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        host.current().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ((MainActivity) host.current()).updateNetworkTip(false);
        assertEquals(View.GONE, host.current().findViewById(R.id.main_center_Menu).getVisibility());
        tab(R.id.main_project_layout);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /** The index link: a link ?index=N opens tab N in the running main screen; startMainWithIndex(1) the products. */
    @Test
    public void theIndexLinkOpensItsTab() {
        MainActivity main = (MainActivity) host.current();
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("branolix://main?index=3")).setClass(main, MainActivity.class));
        host.run(1000);
        assertSame(main, host.current());
        assertTrue(showing() instanceof FindFragment);
        unnamed.Navigator.startMainWithIndex(main, 1);
        host.run(1000);
        assertTrue(showing() instanceof ProjectListFragment);
    }

    /** The recommended project, banners and floating icon come from the server; a tap opens the product. */
    @Test
    public void recommendShowsTheServersProjectAndATapOpensIt() {
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) host.current().findViewById(R.id.recommend_name);
                return name != null && "稳盈 90天 第12期".equals(name.getText().toString());
            }
        }, 10000, "the recommended project");
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.mov_icon_re).getVisibility());
        View page = Views.fragment(host, RecommendFragment.class).getView();
        View banners = page.findViewById(R.id.recommend_banner);
        assertTrue(banners.isShown() && banners.getHeight() > 0 && ((ViewGroup) banners).getChildAt(0).getHeight() > 0);
        assertEquals("推荐", Views.text(page.findViewById(R.id.bar_title)));
        assertFalse(page.findViewById(R.id.bar_left).isShown());
        host.current().findViewById(R.id.layout_center).performClick();
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.screen().startsWith("CommonActivity[ProjectDetailFragment]");
            }
        }, 10000, "the product detail");
        ProjectDetailFragment detail = Views.fragment(host, ProjectDetailFragment.class);
        assertNotNull(detail);
        assertFalse(host.current().findViewById(R.id.project_detail_finished).isShown()); // on sale: no stamp
    }
}
