/*
 * Runs the guide slides in a ViewPager with one dot indicator per page and a start button that
 * shows on the last page. On devices below the size threshold it cuts the slides down to the last
 * one. Leaving either only closes the screen when it was opened with the cg_characteristic extra,
 * or records the shown version and opens the main screen or the unlock screen.
 */
package cn.branolix.app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.ui.fragment.ScreenSlidePageFragment;

import com.sellatia.app.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppChannelInfo;
import unnamed.DeviceUtils;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;

/**
 * CG页
 */
public class ScreenSlideActivity extends FragmentActivity {
    /**
     * 阈值，低于该值时只显示最后一页
     */
    private static final int MIN_VALUE = 100;

    /**
     * Pages come from ScreenSlidePagerAdapter, and each page change moves the selected dot.
     */
    private ViewPager pager;
    private PagerAdapter adapter;

    private TextView startButton;
    private ViewGroup pointLayout;

    /**
     * The number of slide images after any reduction; the adapter, the dots and the last-page
     * check all use it.
     */
    private int pageCount;

    /**
     * When true, leaving the guide just closes this screen and opens nothing else; it is kept
     * across re-creation through the saved state.
     */
    private boolean characteristic = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("cg_characteristic", characteristic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        startButton = (TextView) findViewById(R.id.slide_start);
        pointLayout = (ViewGroup) findViewById(R.id.slide_point_layout);

        pageCount = ScreenSlidePageFragment.pageImages.length;
        // When a device reports an available size below MIN_VALUE, only the last image is kept,
        // replacing the shared static array, and the start button shows at once with the dots
        // hidden.
        if(pageCount > 1 && DeviceUtils.getAvailableSize(this) < MIN_VALUE) {
            ScreenSlidePageFragment.pageImages = new int[] {ScreenSlidePageFragment.pageImages[pageCount - 1]};
            pageCount = ScreenSlidePageFragment.pageImages.length;
            startButton.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.GONE);
        }
        StoneApp.addActivity(this);

        if (savedInstanceState != null) {
            // The saved state is read first, so a re-created screen keeps the value from its first
            // launch.
            characteristic = savedInstanceState.getBoolean("cg_characteristic", false);
        } else {
            characteristic = getIntent().getBooleanExtra("cg_characteristic", false);
        }

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        initPoints();
    }

    private void selectPoint(int position) {
        // Assumes one dot per page, as made by initPoints; position i selects dot i and clears the
        // rest.
        for(int i = 0; i < pageCount; i++) {
            if(position == i) {
                pointLayout.getChildAt(i).setSelected(true);
            }else {
                pointLayout.getChildAt(i).setSelected(false);
            }
        }
        // The start button shows only on the last page.
        if(position == pageCount - 1) {
            startButton.setVisibility(View.VISIBLE);
        }else {
            startButton.setVisibility(View.GONE);
        }
    }

    private void initPoints() {
        pointLayout.removeAllViews();
        for(int i = 0; i < pageCount; i++) {
            addPointView();
        }
        // The first dot starts selected, since the pager opens on page 0.
        pointLayout.getChildAt(0).setSelected(true);
    }

    private void addPointView() {
        View pointView = new View(this);
        // Each dot is 10 dp square with half of that, 5 dp, as its left and right margins, so dot
        // centres are 20 dp apart.
        int s = ToastUtils.dip2px(this, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s, s);
        params.leftMargin = params.rightMargin = s/2;
        pointView.setLayoutParams(params);
        pointView.setBackgroundResource(R.drawable.point_selector);
        pointLayout.addView(pointView);
    }

    /**
     * 离开引导页，进入下一个界面
     */
    public void navigateOnStart() {

        PreferenceStore paramPreferences = PreferenceStore.getInstance();
        // The current version code is stored so the guide can be linked to the version it was
        // shown for.
        paramPreferences.put("SLIDE_VERSION", Integer.valueOf(AppChannelInfo.getInstance().getVersionCode()));
        boolean isLogined = false;
        if (!TextUtils.isEmpty(paramPreferences.get("SUDOKO_PWD", ""))) {
            isLogined = true;
        }

        // While IS_FIRST reads true (the default when unset), the main screen opens; otherwise a
        // saved SUDOKO_PWD sends the user to the unlock screen, and without one to the main
        // screen.
        if (paramPreferences.get("IS_FIRST", Boolean.valueOf(true)).booleanValue()) {
            Navigator.startMain(this);
        } else {
            if (isLogined) {
                Navigator.startSudokuUnlock(ScreenSlideActivity.this, 3);
            } else {
                Navigator.startMain(this);
            }
        }
        finish();
    }

    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter implements View.OnClickListener{
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the adapter as its click listener, so a click on a page runs onClick
            // below.
            return ScreenSlidePageFragment.newInstance(position,this);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void onClick(View v) {
            if (characteristic) {
                finish();
            }else{
                navigateOnStart();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoneApp.removeActivity(this);
    }

    /**
     * Every resources lookup resets the configuration to defaults, such as font scale 1, so the
     * guide pages do not follow user settings like a larger font.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

}
