/*
 * Hosts the app's four main tabs as fragments that are shown and hidden inside one content frame,
 * and drives them from bottom-bar clicks, deep-link URIs and new intents. Every path ends in
 * switchTab, which updates the selected icon and text, the banner auto-play and the fragment
 * transaction. Lifecycle callbacks keep the current fragment's hidden state, the network-error
 * toasts and the recommend banner auto-play in step with the screen. A network broadcast receiver
 * and an RxBus subscription are set up in onCreate and released in onDestroy. On start it also
 * fills the local city table from the server when needed.
 */
package cn.branolix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.BaseFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.CityBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.extra.ActionTools;
import cn.branolix.app.ui.fragment.FindFragment;
import cn.branolix.app.ui.fragment.MineFragment;
import cn.branolix.app.ui.fragment.ProjectListFragment;
import cn.branolix.app.ui.fragment.RecommendFragment;
import cn.branolix.app.view.XImageView;

import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.db.DBSelection;
import com.luki.x.util.NetStatusUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import unnamed.AsyncRequest;
import unnamed.ApiRequests;
import unnamed.RxBus;
import unnamed.FlagHolder;
import unnamed.NetworkBanner;
import unnamed.NetworkReceiver;
import unnamed.ServiceManager;
import unnamed.TabResources;
import unnamed.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, TabResources.Listener, NetworkReceiver.Listener{

    /** log日志标记 **/
    public final static String TAG = MainActivity.class.getSimpleName();
    //Tab有四个：
    //1、理财页(Recommend)
    public static final int TAB_RECOMMEND = 1;
    //2、理财项目页(project)
    public static final int TAB_PROJECT = 2;
    //3、发现页(find)
    public static final int TAB_FIND = 3;
    //4、我页(mine)
    public static final int TAB_MINE = 4;
    
    /**
     * Shared database helper; loadCityData reads city rows with it on the main thread and writes
     * fetched rows with it from a background thread.
     */
    private static final DBHelper dbHelper = XParser.INSTANCE.getDBHelper();

    /** 四个主界面 **/
    private ProjectListFragment projectFragment;
    private RecommendFragment recommendFragment;
    private MineFragment mineFragment;
    private FindFragment findFragment;
    /**
     * The fragment switchTab made visible last; the pause, resume, destroy and network callbacks
     * act only on this one.
     */
    private BaseFragment currentFragment;
    /** 四个主界面对应的布局 **/
    private LinearLayout recommendLayout, projectLayout, mineLayout, findLayout,centerMenuLayout;
     /** 四个主界面对应的图标布局 **/
    private ImageView recommendIcon, projectIcon, mineIcon, findIcon;
    private XImageView centerMenuIcon;
    private LinearLayout bottomLayout;
    /** 四个主界面对应的文字布局 **/
    private TextView recommendText, projectText, mineText, findText;
  /** 当前主界面 **/
    private int selectedTab = 0;
    /**
     * 是否弹过网络错误提示
     */
    private boolean findNetworkAlerted, projectNetworkAlerted;

    /**
     * 网络变化
     */
    private NetworkReceiver connectivityReceiver;
    /**
     * Set in onPause when the current fragment was told it is hidden, so that onResume tells it it
     * is visible again exactly once.
     */
    private boolean resumeRefreshPending = false;

    /**
     * Built in onCreate from centerMenuIcon, contentView and centerMenuLayout, so it must not be
     * used before initViews has run.
     */
    private NetworkBanner networkBanner;

    /**
     * Held so that onDestroy can unsubscribe from the RxBus stream and stop calls into a destroyed
     * activity.
     */
    private Subscription citySubscription;
    
    /**
     * Fetched in initViews from the order service; refresh and the bottom-bar loaders read it and
     * guard against null.
     */
    private TabResources tabResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(com.sellatia.app.R.layout.activity_main, defaultTitleStyle);
        // Zero means no tab was saved; selectedTab also starts at zero, so a saved tab always
        // differs from it and is applied.
        int restoredTab = 0;
        if (savedInstanceState != null) {
            restoredTab = savedInstanceState.getInt("selected_tab");
            // The fragment manager re-creates the fragments after the activity is re-created, so
            // they are found again by the tags switchTab gave them (the tab number as a string)
            // instead of being added a second time.
            recommendFragment = (RecommendFragment) fragmentManager.findFragmentByTag(String.valueOf(TAB_RECOMMEND));
            projectFragment = (ProjectListFragment) fragmentManager.findFragmentByTag(String.valueOf(TAB_PROJECT));
            findFragment = (FindFragment) fragmentManager.findFragmentByTag(String.valueOf(TAB_FIND));
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag(String.valueOf(TAB_MINE));
        }
        StoneApp.addActivity(this);
        initViews();
        // This must come after initViews, because switchTab marks the tab icon and text views as
        // selected.
        if (restoredTab != 0) {
            switchTab(restoredTab);
        }

        connectivityReceiver = new NetworkReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        final Intent intent1 = getIntent();
        Uri uri = intent1.getData();
        // In a launch URI the index parameter is the tab number itself, starting at 1; for example
        // ?index=3 selects TAB_FIND, and a value that is not a number falls back to TAB_RECOMMEND.
        if (uri != null) {
            String index = uri.getQueryParameter("index");
            if(!TextUtils.isEmpty(index)){
                switchTab(parseIndex(index, TAB_RECOMMEND));
            }else {
                switchTab(TAB_RECOMMEND);
            }
        }
        handleIntentData(getIntent());

        loadCityData();
        // The alert flags start set, so opening the project or find tab while offline shows the
        // network-error toast.
        findNetworkAlerted = true;
        projectNetworkAlerted = true;

        networkBanner = new NetworkBanner(centerMenuIcon,contentView,centerMenuLayout);
        updateNetworkTip(false);

        // The order service is disabled while this screen is created; refresh is then run once,
        // and again each time a FlagHolder event arrives on the bus.
        ServiceManager.getInstance().getOrderService().setEnabled(false);

        refresh();

        citySubscription = RxBus.getInstance()
                .toObservable(FlagHolder.class)
                .subscribe(new Action1<FlagHolder>() {
                    @Override
                    public void call(FlagHolder data) {
                        refresh();
                    }
                });
    }

    /**
     * 更新网络Banner
     */
    public void updateNetworkTip(boolean goneAblity) {
        // Passes the flag through to the banner, which decides how it shows the network state.
        networkBanner.update(goneAblity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intent actions run before setIntent, so later getIntent calls return the new intent.
        handleIntentData(intent);
        setIntent(intent);
        // The index extra counts from 0, while the URI parameter counts from 1 and is turned into
        // the 0-based form, so ?index=2 becomes "1" and selects TAB_PROJECT. The extra wins when
        // both are present; a URI with a missing, non-numeric or non-positive index maps to "0",
        // the recommend tab. With no extra and no URI the tab stays as it is.
        String index = intent.getStringExtra("index");
        Uri uri = intent.getData();
        if (uri != null) {
            if(TextUtils.isEmpty(index)) {
                String indexTemp = uri.getQueryParameter("index");
                if(!TextUtils.isEmpty(indexTemp) && parseIndex(indexTemp, 0) > 0) {
                    index = String.valueOf(parseIndex(indexTemp, 0) - 1);
                }else{
                    index = String.valueOf(TAB_RECOMMEND - TAB_RECOMMEND);
                }
            }
        }
        if (!TextUtils.isEmpty(index)) {
            System.out.println(index);
            // Each case sends its statistic event only when the tab actually changes, the same as
            // a tap on the bottom bar.
            switch (index) {
                case "0":
                    if(selectedTab != TAB_RECOMMEND) {
                        StatisticBean.onEvent("22", "1");
                    }
                    switchTab(TAB_RECOMMEND);
                    break;
                case "1":
                    if(selectedTab != TAB_PROJECT) {
                        StatisticBean.onEvent("23", "1");
                    }
                    switchTab(TAB_PROJECT);
                    break;
                case "2":
                    if(selectedTab != TAB_FIND) {
                        StatisticBean.onEvent("24", "1");
                    }
                    switchTab(TAB_FIND);
                    break;
                case "3":
                    if(selectedTab != TAB_MINE) {
                        StatisticBean.onEvent("25", "1");
                    }
                    switchTab(TAB_MINE);
                    break;
            }
        }
    }

    private void handleIntentData(Intent intent) {
        // An action passed in the "_DATA" extra runs at once, after the app's launch state is set
        // to false for this activity.
        ActionTools actionTools = (ActionTools) intent.getSerializableExtra("_DATA");
        if (actionTools != null) {
            StoneApp.setLaunchState(this, false);
            actionTools.doAction();
        }
    }

    /**
     * Returns the fallback when the text is not a whole number, for example "abc"; the caller
     * picks the fallback that fits its index scheme.
     */
    private static int parseIndex(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void initViews() {
        centerMenuLayout = (LinearLayout) findViewById(com.sellatia.app.R.id.main_center_Menu);
        bottomLayout = (LinearLayout) findViewById(com.sellatia.app.R.id.main_layout_bottom);
        recommendLayout = (LinearLayout) findViewById(com.sellatia.app.R.id.main_recommend_layout);
        projectLayout = (LinearLayout) findViewById(com.sellatia.app.R.id.main_project_layout);
        mineLayout = (LinearLayout) findViewById(com.sellatia.app.R.id.main_mine_layout);
        findLayout = (LinearLayout) findViewById(com.sellatia.app.R.id.main_find_layout);

        recommendIcon = (ImageView) findViewById(com.sellatia.app.R.id.main_recommend_iv);
        projectIcon = (ImageView) findViewById(com.sellatia.app.R.id.main_project_iv);
        mineIcon = (ImageView) findViewById(com.sellatia.app.R.id.main_mine_iv);
        findIcon = (ImageView) findViewById(com.sellatia.app.R.id.main_find_iv);
        centerMenuIcon = (XImageView) findViewById(com.sellatia.app.R.id.main_iv_center_Menu);

        recommendText = (TextView) findViewById(com.sellatia.app.R.id.main_recommend_tv);
        projectText = (TextView) findViewById(com.sellatia.app.R.id.main_project_tv);
        mineText = (TextView) findViewById(com.sellatia.app.R.id.main_mine_tv);
        findText = (TextView) findViewById(com.sellatia.app.R.id.main_find_tv);

        recommendLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);

        // The tab resources come from the order service, so this fetch happens once the views are
        // bound.
        tabResources = ServiceManager.getInstance().getOrderService().getTabResources();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the system settings screen so the user can turn the network on.
            case com.sellatia.app.R.id.main_net_help:
                Intent goHelp = new Intent(Settings.ACTION_SETTINGS);
                startActivity(goHelp);
                break;
            case com.sellatia.app.R.id.main_recommend_layout:
                if(selectedTab != TAB_RECOMMEND) {
                    StatisticBean.onEvent("22", "1");
                }
                switchTab(TAB_RECOMMEND);
                break;
            case com.sellatia.app.R.id.main_project_layout:
                if(selectedTab != TAB_PROJECT) {
                    StatisticBean.onEvent("23", "1");
                }
                switchTab(TAB_PROJECT);
                break;
            case com.sellatia.app.R.id.main_find_layout:
                if(selectedTab != TAB_FIND) {
                    StatisticBean.onEvent("24", "1");
                }
                switchTab(TAB_FIND);
                break;
            case com.sellatia.app.R.id.main_mine_layout:
                if(selectedTab != TAB_MINE) {
                    StatisticBean.onEvent("25", "1");
                }
                switchTab(TAB_MINE);
                // Only the mine tab sets the title text here; it is not reset when another tab is
                // tapped.
                setTitleText("我");
                break;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * 改变选中的iv和tv
     *
     * @param iv   主界面icon
     * @param tv   主界面文字
     */
    private void selectTab(ImageView iv, TextView tv) {
        // All four icons and texts are cleared first, so exactly one tab looks selected
        // afterwards.
        recommendIcon.setSelected(false);
        projectIcon.setSelected(false);
        mineIcon.setSelected(false);
        findIcon.setSelected(false);
        recommendText.setSelected(false);
        projectText.setSelected(false);
        mineText.setSelected(false);
        findText.setSelected(false);
        iv.setSelected(true);
        tv.setSelected(true);
    }

    /**
     * 用于选中主界面控件
     * @param index 需要选中的界面
     */
    public void switchTab(int index) {
        // Selecting the tab that is already current does nothing, so repeated taps and the
        // onResume call cause no fragment transaction.
        if (selectedTab != index) {
            selectedTab = index;
            // The banner in the recommend fragment auto-plays only while its tab is selected, and
            // is stopped on every other tab.
            if(recommendFragment!=null) {
                if (selectedTab == TAB_RECOMMEND) {
                    recommendFragment.setAutoPlay(true);
                } else {
                    recommendFragment.setAutoPlay(false);
                }
            }
            switch (index) {
                case TAB_RECOMMEND: {
                    selectTab(recommendIcon, recommendText);
                    break;
                }
                case TAB_PROJECT: {
                    selectTab(projectIcon, projectText);
                    // The toast appears only while the tab's alert flag is set; onPause clears the
                    // flags and onResume sets again only the flag of the tab that just showed the
                    // toast.
                    if (projectNetworkAlerted && !NetStatusUtils.isNetworkConnected()) {
                        ToastUtils.show(getString(com.sellatia.app.R.string.network_error));
                    }
                    break;
                }
                case TAB_FIND: {
                    selectTab(findIcon, findText);
                    if (findNetworkAlerted && !NetStatusUtils.isNetworkConnected()) {
                        ToastUtils.show(getString(com.sellatia.app.R.string.network_error));
                    }
                    break;
                }
                case TAB_MINE: {
                    selectTab(mineIcon, mineText);
                    break;
                }
            }
            // Hiding every fragment first and then adding or showing one keeps exactly one
            // fragment visible in the content frame. A fragment is created only the first time its
            // tab opens; after that it is only shown, so it keeps its state.
            FragmentTransaction ft = fragmentManager.beginTransaction();

            //每次选中之前先清楚掉上次的选中状态
            hideAllFragments(ft);
            switch (index) {
                case TAB_RECOMMEND: {
                    if (recommendFragment == null) {
                        recommendFragment = new RecommendFragment();
                        ft.add(com.sellatia.app.R.id.content_frame, recommendFragment, String.valueOf(TAB_RECOMMEND));
                    } else {
                        ft.show(recommendFragment);
                    }
                    currentFragment = recommendFragment;
                    break;
                }
                case TAB_PROJECT: {
                    if (projectFragment == null) {
                        projectFragment = new ProjectListFragment();
                        ft.add(com.sellatia.app.R.id.content_frame, projectFragment, String.valueOf(TAB_PROJECT));
                    } else {
                        ft.show(projectFragment);
                    }
                    currentFragment = projectFragment;
                    break;
                }
                case TAB_FIND: {
                    if (findFragment == null) {
                        findFragment = new FindFragment();
                        ft.add(com.sellatia.app.R.id.content_frame, findFragment, String.valueOf(TAB_FIND));
                    } else {
                        ft.show(findFragment);
                    }
                    currentFragment = findFragment;
                    break;
                }
                case TAB_MINE: {
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        ft.add(com.sellatia.app.R.id.content_frame, mineFragment, String.valueOf(TAB_MINE));
                    } else {
                        ft.show(mineFragment);
                    }
                    currentFragment = mineFragment;
                    break;
                }
            }
            // Allowing state loss lets this run after onSaveInstanceState, as it can from
            // onNewIntent; the change may then be lost if the activity is re-created.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 防止多个Fragment页面重叠
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Only fragments already created are hidden; a tab that has never been opened has no
        // fragment yet.
        if (recommendFragment != null) {
            fragmentTransaction.hide(recommendFragment);
        }
        if (projectFragment != null) {
            fragmentTransaction.hide(projectFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        if (findFragment != null) {
            fragmentTransaction.hide(findFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where the saved tab is applied again once the views exist.
        outState.putInt("selected_tab", selectedTab);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Because switchTab does nothing for the current tab, this only does work on the first
        // resume, when selectedTab is still 0 and the recommend tab becomes the default.
        if (selectedTab != 0) {
            switchTab(selectedTab);
        } else {
            switchTab(TAB_RECOMMEND);
        }

        // Resuming on the project or find tab while offline always shows the toast, then sets that
        // tab's alert flag so returning to it warns again.
        if ((selectedTab == TAB_PROJECT || selectedTab == TAB_FIND) && !NetStatusUtils.isNetworkConnected()) {
            ToastUtils.show(getString(com.sellatia.app.R.string.network_error));
            if (selectedTab == TAB_PROJECT)
                projectNetworkAlerted = true;
            else
                findNetworkAlerted = true;
        }
        // Only the fragment that was told it was hidden in onPause is told it is visible again.
        if (fragmentVisibilityEnabled && resumeRefreshPending && currentFragment != null) {
            currentFragment.onHiddenChanged(false);
            resumeRefreshPending = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both alert flags are cleared while the screen is away, so switching tabs after coming
        // back stays silent until onResume sets a flag.
        projectNetworkAlerted = false;
        findNetworkAlerted = false;
        MobclickAgent.onPause(this);
        if (fragmentVisibilityEnabled && currentFragment != null) {
            currentFragment.onHiddenChanged(true);
            resumeRefreshPending = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play restarts only when the recommend tab is the selected one; onStop always stops
        // it.
        if(recommendFragment!=null){
            if (selectedTab == TAB_RECOMMEND) {
                recommendFragment.setAutoPlay(true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(recommendFragment!=null) {
            recommendFragment.setAutoPlay(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the share screens to the Umeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isMainActivityRunning() {
        boolean running = false;
        // Scans every activity registered with the app and reports whether any of them is a
        // MainActivity.
        for (Activity activity : StoneApp.getInstance().getActivities()) {
            if (activity instanceof MainActivity) {
                running = true;
            }
        }

        return running;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current fragment gets a final hidden signal before the subscription and the receiver
        // are released.
        if (fragmentVisibilityEnabled && currentFragment != null) {
            currentFragment.onHiddenChanged(true);
        }

        if (citySubscription != null) {
            citySubscription.unsubscribe();
            citySubscription = null;
        }

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(connectivityReceiver);
        // Sticky events are cleared from the bus so a later subscriber does not receive them
        // again.
        RxBus.getInstance().removeAllStickyEvents();
        StoneApp.removeActivity(this);
    }

    @Override
    public void onReload() {

    }


    @Override
    public void onNetworkStateChanged(int connectedType) {
        // Only the current fragment reloads, and only while it is showing; hidden fragments are
        // left alone.
        if (currentFragment != null) {
            if (currentFragment.isShowing()) {
                currentFragment.reloadData();
            }
        }
    }

    // 加载市州及以上行政区
    private void loadCityData() {

        // Reads the top-level rows, those stored with parentId "0".
        DBSelection<CityBean> s = new DBSelection<CityBean>();
        s.selection = "parentId=?";
        s.selectionArgs = new String[] {"0"};

        List<CityBean> cbs = dbHelper.selectBySelection(CityBean.class, s);
        // When the table is empty or does not hold exactly 34 such rows, the list for parent 0 is
        // fetched from the server; with exactly 34 rows no request is made.
        if (cbs == null || cbs.size() != 34) {
            ApiRequests.queryCitiesByParent(
                    new AsyncRequest<List<CityBean>>(this),
                    0,
                    new AsyncRequest.DefaultResultCallback<List<CityBean>>() {
                        @Override
                        public void onSuccess(final List<CityBean> result) {
                            // The fetched list is saved on a new thread so the database write does
                            // not run on the main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    dbHelper.save(result);
                                }
                            }.start();
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        if (tabResources != null) {
        }
    }

    /**
     * 刷新fragment
     */
    private void refreshFragments() {
        // Each created fragment that is showing gets its onFirstVisible call again.
        if (recommendFragment != null && recommendFragment.isShowing()) {
            recommendFragment.onFirstVisible();
        }
        if (projectFragment != null && projectFragment.isShowing()) {
            projectFragment.onFirstVisible();
        }
        if (mineFragment != null && mineFragment.isShowing()) {
            mineFragment.onFirstVisible();
        }
        if (findFragment != null && findFragment.isShowing()) {
            findFragment.onFirstVisible();
        }
    }

    private void initBottomBar() {
        // Applies the bottom bar background, then loads the four tab icons in bar order:
        // recommend, project, find and mine.
        tabResources.applyBackground(bottomLayout, 6);

        loadTabIcon(1, recommendIcon,recommendText);
        loadTabIcon(2, projectIcon,projectText);
        loadTabIcon(3, findIcon,findText);
        loadTabIcon(4, mineIcon,mineText);
    }

    private void loadTabIcon(int pos, final ImageView icon,final TextView textView) {
        // The drawable for the tab at this position loads on an IO thread; the icon and the text
        // color are set on the main thread.
        tabResources.loadTab(pos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StateListDrawable>() {
                    @Override
                    public void call(StateListDrawable drawable) {
                        if (icon != null) {
                            icon.setImageDrawable(drawable);
                        }
                        if (textView != null) {
                            textView.setTextColor(tabResources.getTextColor());
                        }
                    }
                });
    }

}
