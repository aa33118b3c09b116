/*
 * Combines several fragments into swipeable tabs under one title. The PagerTab in the _DATA
 * argument holds each tab's fragment class, label and arguments. initArguments trims it; initViews
 * sizes the sliding indicator, sets up the ViewPager with an adapter that instantiates those
 * classes, and builds a row of labels separated by dividers. Tapping a label moves the pager, and
 * PageChangeListener moves the indicator and the selected label whenever a page is chosen, keeping
 * currentPosition in step.
 */
package cn.branolix.app.ui.fragment.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.view.XViewPager;

import com.sellatia.app.R;

import java.io.Serializable;

import unnamed.ToastUtils;

/**
 * <p>标签页容器，将多个Fragment组合到一起。</p>
 */
public class StonePagerFragment extends BaseActionbarFragment {
    public int tabCount;
    public PagerTab tabs;
    /**
     * Page to open first, from _SELECT_TAB with 0 as default; initViews ignores it when it is not
     * below the page count.
     */
    public int selectedTab;

    /**
     * Index of the page whose label is selected; onPageSelected starts the indicator animation
     * from it.
     */
    private int currentPosition;
    private XViewPager viewPager;
    private View indicator;
    private ViewGroup tabContainer;

    private String title;

    @Override protected void initArguments(Bundle args) {
        super.initArguments(args);
        title = args.getString("_TITLE");
        tabs = (PagerTab) args.getSerializable("_DATA");
        // Trimming must come before anything reads tabs.length or the arrays, which would
        // otherwise include the empty slots left by add.
        tabs.trim();
        selectedTab = args.getInt("_SELECT_TAB", 0);
    }

    @Override protected String getTitle() {
        return title;
    }

    @Override protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override protected void initViews(View root) {

        tabContainer = (ViewGroup) findView(R.id.pager_tab_layout);
        //调整Tabs尺寸
        indicator = findView(R.id.pager_tab);
        ViewGroup.MarginLayoutParams indicatorLP = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
        // Each tab gets an equal share of the screen width, and the indicator is two thirds of one
        // share, centred in it. With a 1080-pixel screen and 3 tabs: share 360, width 240, left
        // margin 60.
        float itemWidth = ToastUtils.getScreenWidth(context) * 1.0f / tabs.length;
        indicatorLP.width = (int) (itemWidth / 3 * 2);
        indicatorLP.leftMargin = (int) (
            (itemWidth - indicatorLP.width) / 2);
        //构建Tabs
        viewPager = (XViewPager) findView(R.id.pager_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Up to five pages on each side of the current one are kept, so with six or fewer tabs
        // every page stays alive while swiping.
        viewPager.setOffscreenPageLimit(5);
        buildTabs();//Add Tab Views
        // The pager starts on page 0 without calling onPageSelected, so the first label is marked here.
        if (tabContainer.getChildCount() > 0) {tabContainer.getChildAt(0).setSelected(true);}

        // A selectedTab equal to or beyond the page count is ignored and the pager stays on page
        // 0.
        if (selectedTab < adapter.getCount()) {viewPager.setCurrentItem(selectedTab);}
    }

    private void buildTabs() {
        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            TextView label = (TextView) LayoutInflater.from(context).inflate(
                R.layout.fragment_pager_tab, tabContainer, false);
            label.setText(tabs.tabs[i]);
            // The tag holds the tab index for the shared click handler to read back.
            label.setTag(i);
            label.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    viewPager.setCurrentItem((int) v.getTag());
                }
            });
            tabContainer.addView(label);
            // A divider follows every label but the last, so label i sits at child index 2*i;
            // three tabs give label, divider, label, divider, label.
            if (i != tabs.length - 1) {
                LayoutInflater.from(context).inflate(R.layout.fragment_pager_divider, tabContainer, true);
            }
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int screenWidth;

        public PageChangeListener() {
            screenWidth = ToastUtils.getScreenWidth(context);
        }

        @Override public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Labels are found at twice their page index because of the dividers. The indicator slides
         * from the old page's offset to the new one: with 1080 pixels and 3 tabs, going from page
         * 0 to 2 moves it from 0 to 720; fillAfter keeps it there, as its layout position never
         * changes.
         */
        @Override public void onPageSelected(int beyond) {
            // 重置前一个标签的样式
            tabContainer.getChildAt(currentPosition * 2).setSelected(false);
            //指示标签的位移
            int from = currentPosition * screenWidth / tabs.length;
            int to = (beyond * screenWidth) / tabs.length;
            TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            indicator.startAnimation(animation);
            currentPosition = beyond;
            //设置当前标签的样式
            tabContainer.getChildAt(currentPosition * 2).setSelected(true);
        }
    }

    /** 存放Pager的内容和Title */
    public static class PagerTab implements Parcelable, Serializable {
        private static final long serialVersionUID = 5554517450000129384L;
        /**
         * The arrays start with room for 5 tabs; index is the next free slot and length the
         * current capacity.
         */
        private int length = 5, index;
        Class<? extends Fragment>[] clazzs = new Class[length];
        String[] tabs = new String[length];
        Bundle[] bundles = new Bundle[length];

        public PagerTab() {
        }

        /**
         * Rebuilds the arrays in the order writeToParcel wrote them, copying the read Object
         * arrays into typed arrays.
         */
        public PagerTab(Parcel source) {
            Object[] classes = source.readArray(getClass().getClassLoader());
            clazzs = new Class[classes.length];
            System.arraycopy(classes, 0, clazzs, 0, classes.length);
            tabs = source.createStringArray();
            Object[] args = source.readArray(getClass().getClassLoader());
            bundles = new Bundle[args.length];
            System.arraycopy(args, 0, bundles, 0, args.length);
        }

        public PagerTab add(Class<? extends Fragment> fragment, String title, Bundle args) {
            // When full, all three arrays grow by 5 together; the sixth add, at index 5 with
            // capacity 5, copies them into arrays of 10.
            if (index >= length) {
                Class<? extends Fragment>[] tempFragments = new Class[length + 5];
                String[] tempTabs = new String[length + 5];
                Bundle[] tempBundles = new Bundle[length + 5];

                System.arraycopy(clazzs, 0, tempFragments, 0, length);
                System.arraycopy(tabs, 0, tempTabs, 0, length);
                System.arraycopy(bundles, 0, tempBundles, 0, length);

                length += 5;

                clazzs = tempFragments;
                tabs = tempTabs;
                bundles = tempBundles;
            }
            clazzs[index] = fragment;
            tabs[index] = title;
            bundles[index] = args;
            index++;
            return this;
        }

        /** 去掉多余的null */
        public void trim() {
            // Cuts every array just after the last non-null class: three adds into the initial
            // capacity of 5 give n = 3, and a PagerTab with no tabs ends with empty arrays.
            int tempLength = clazzs.length, n = 0;
            for (int i = tempLength - 1; i >= 0; i--) {
                if (clazzs[i] != null) {
                    n = i + 1;
                    break;
                }
            }
            Class<? extends Fragment>[] tempFragments = new Class[n];
            String[] tempTabs = new String[n];
            Bundle[] tempBundles = new Bundle[n];

            System.arraycopy(clazzs, 0, tempFragments, 0, n);
            System.arraycopy(tabs, 0, tempTabs, 0, n);
            System.arraycopy(bundles, 0, tempBundles, 0, n);

            clazzs = tempFragments;
            tabs = tempTabs;
            bundles = tempBundles;

            length = n;
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeArray(clazzs);
            dest.writeStringArray(tabs);
            dest.writeArray(bundles);
        }

        public static final Parcelable.Creator<PagerTab> CREATOR = new Parcelable.Creator<PagerTab>() {
            public PagerTab createFromParcel(Parcel source) {
                return new PagerTab(source);
            }

            public PagerTab[] newArray(int size) {
                return new PagerTab[size];
            }
        };
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page is a new instance of its tab's class given that tab's Bundle; if instantiation
         * throws, the exception is printed and null is returned.
         */
        @Override public Fragment getItem(int position) {
            Fragment fragment = null;
            try {
                fragment = tabs.clazzs[position].newInstance();
                fragment.setArguments(tabs.bundles[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override public int getCount() {
            // After trim this equals the number of added tabs.
            return tabs.clazzs.length;
        }
    }
}
