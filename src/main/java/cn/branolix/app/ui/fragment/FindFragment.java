/*
 * Builds the discovery tab from a top icon strip, a swipe refresh layout, an app bar and a
 * ViewPager with two CampaignListFragment pages, one created with VALID_TYPE and one with
 * EXPIRE_TYPE, switched by tapping the children of find_tabs. Whether the swipe layout may scroll
 * is reset from three places: the app bar state, the current page's isAtTop after a page change,
 * and onTopStateChanged from the lists. A refresh reloads the icons and refreshes only the list on
 * the current page, and the state callbacks move the header and the spinner. initViews has to run
 * before the callbacks, since they use the views it assigns.
 */
package cn.branolix.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.BaseActivity;
import cn.branolix.app.adapter.TabAdapter;
import cn.branolix.app.bean.ActivityIconUrlInfo;
import cn.branolix.app.bean.ActivityPopupDetail;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.utils.AppBarStateChangeListener;
import cn.branolix.app.view.FindIconView;
import cn.branolix.app.view.MySwipeRefreshLayout;
import cn.branolix.app.view.XRecViewHeader;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPopupHelper;
import unnamed.AsyncRequest;
import unnamed.LazyLoadHelper;
import unnamed.Navigator;

/**
 * 发现
 */
public class FindFragment extends BaseActionbarFragment implements CampaignListFragment.ListStateListener,MySwipeRefreshLayout.RefreshStateListener,LazyLoadHelper.Listener {

    /**
     * Type keys passed to CampaignListFragment.newInstance; the valid list becomes page 0 and the
     * expire list becomes page 1.
     */
    public static final String VALID_TYPE = "valid";
    public static final String EXPIRE_TYPE = "expire";

    /**
     * Pages in the order the pager shows them, so a tab position or viewPager.getCurrentItem()
     * picks the matching list; the casts to CampaignListFragment rely on both entries being one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TabAdapter tabAdapter;
    private FindIconView iconView;


    private MySwipeRefreshLayout swipeRefreshLayout;

    private List<ActivityIconUrlInfo> iconInfos;
    private AsyncRequest<List<ActivityIconUrlInfo>> iconLoader;
    private AsyncRequest<ActivityPopupDetail> popupLoader;
    private AppBarLayout appBarLayout;
    private ViewGroup tabLayout;
    private ViewPager viewPager;
    private XRecViewHeader recViewHeader;
    private RelativeLayout bottomLayout;

    public FindFragment() {
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setBackEnabled(false);
        // The feedback button logs a statistics event before it opens the feedback screen.
        setRightButton(R.drawable.icon_feedback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticBean.onEvent("33","1");
                Navigator.startFeedback(hostActivity);
            }
        });

        setActionbarTitle("发现");
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initViews(View contentView) {
        iconInfos = new ArrayList<>();
        iconLoader = new AsyncRequest<>(hostActivity);
        swipeRefreshLayout = (MySwipeRefreshLayout) findView(R.id.swipe_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        bottomLayout = (RelativeLayout) findView(R.id.layout_bottom);

        swipeRefreshLayout.setOnRefreshListener(this);
        recViewHeader = (XRecViewHeader) findView(R.id.xRecViewHeader);
        viewPager = (ViewPager) findView(R.id.pager_pager);
        tabLayout = (ViewGroup) contentView.findViewById(R.id.find_tabs);
        // The pager starts on page 0, and setting the adapter does not fire onPageSelected for
        // that page, so the first tab's highlight is set by hand.
        tabLayout.getChildAt(0).setSelected(true);

        appBarLayout = (AppBarLayout) findView(R.id.appbar_layout);
        iconView = (FindIconView) findView(R.id.find_top);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Turns scrolling off first, then turns it back on only if the newly shown list
                // says it is at its top, so a page that is scrolled down cannot start a pull.
                swipeRefreshLayout.setCanScroll(false);
                for (int i = 0;i < tabLayout.getChildCount();i++){
                    if (i == position){
                        tabLayout.getChildAt(i).setSelected(true);
                        // Expects bottomLayout to have a child for each tab; only the child under
                        // the selected tab is visible, and INVISIBLE keeps the others' space so
                        // the row does not shift.
                        bottomLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    }else {
                        tabLayout.getChildAt(i).setSelected(false);
                        bottomLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                    CampaignListFragment fragment = (CampaignListFragment) fragments.get(viewPager.getCurrentItem());
                    swipeRefreshLayout.setCanScroll(fragment.isAtTop());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i = 0;i < tabLayout.getChildCount() ;i++){
            // Final copy of the loop index for the listener to capture, because i keeps changing;
            // tapping tab 1 calls setCurrentItem(1), which then runs onPageSelected.
            final int position = i;
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        tabLayout.getChildAt(0).setSelected(true);

        CampaignListFragment campaignListFragment = CampaignListFragment.newInstance(VALID_TYPE);
        campaignListFragment.setListener(this);
        fragments.add(campaignListFragment);

        CampaignListFragment campaignListFragment2 = CampaignListFragment.newInstance(EXPIRE_TYPE);
        campaignListFragment2.setListener(this);
        fragments.add(campaignListFragment2);

        tabAdapter = new TabAdapter(getChildFragmentManager(),fragments,this);
        viewPager.setAdapter(tabAdapter);

        // setCanScroll(true) is passed only while the app bar is fully expanded; the collapsed
        // state and every in-between state both pass false.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    swipeRefreshLayout.setCanScroll(true);
                } else if (state == State.COLLAPSED) {
                    swipeRefreshLayout.setCanScroll(false);
                } else {
                    swipeRefreshLayout.setCanScroll(false);
                }
            }
        });

        onFirstVisible();
    }

    /**
     * Each call creates a new popup loader before the popup request and also starts a new icon
     * load.
     */
    @Override
    protected void loadData() {
        super.loadData();
        popupLoader = new AsyncRequest<>(hostActivity);
        iconView.loadIcons(12);
        ActivityPopupHelper.requestPopup(context, 3, popupLoader);
    }

    // actionbar
    private void initActionbarView(){
        View statusBar = findView(R.id.actionbar_virtual_statusbar);
        View actionBar = findView(R.id.actionbar_virtual_actionbar);
        TextView actionBarTitleView = (TextView) actionBar.findViewById(R.id.bar_title);
        View rightLayout = actionBar.findViewById(R.id.bar_right_layout);
        ImageView rightImg = (ImageView) actionBar.findViewById(R.id.bar_right_img);
        View leftView = actionBar.findViewById(R.id.bar_left);
        actionBarTitleView.setText("发现");
        rightLayout.setVisibility(View.VISIBLE);
        leftView.setVisibility(View.GONE);
        rightImg.setImageResource(R.drawable.icon_feedback);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticBean.onEvent("33","1");
                Navigator.startFeedback((MainActivity)hostActivity);
            }
        });

        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.getLayoutParams().height = baseActivity.statusBarHeight;
            actionBar.getLayoutParams().height = baseActivity.actionBarHeight;
        } else {
            statusBar.getLayoutParams().height = 0;
            actionBar.getLayoutParams().height = baseActivity.actionBarHeight;
        }
    }

    @Override
    public void onFirstVisible() {

    }

    /**
     * Start of a refresh: puts the header in its loading state, reloads the icon strip and
     * refreshes the list on the current page; the other page is not refreshed here.
     */
    @Override
    public void onLoadingStarted() {//请求数据
        recViewHeader.setState(2);
        iconView.loadIcons(12);
        CampaignListFragment fragment = (CampaignListFragment) fragments.get(viewPager.getCurrentItem());
        fragment.refresh();
    }

    /**
     * Puts the header back in its idle state.
     */
    @Override
    public void onIdle() {
        recViewHeader.setState(0);
    }

    /**
     * Shows the header's finished state and hides the spinner.
     */
    @Override
    public void onRefreshComplete() {//刷新结束
        recViewHeader.setState(1);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Starts a refresh from code by showing the spinner and telling the layout to begin, without
     * waiting for a pull.
     */
    @Override
    public void onLoadFinished() {
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.startRefresh();
    }

    /**
     * When a list reaches its top the app bar is expanded again. Scrolling follows onTop directly,
     * so leaving the top turns it off at once.
     */
    @Override
    public void onTopStateChanged(boolean onTop) {//是否移动到头部
        if (onTop) {
            appBarLayout.setExpanded(true);
        }
        swipeRefreshLayout.setCanScroll(onTop);
    }

}
