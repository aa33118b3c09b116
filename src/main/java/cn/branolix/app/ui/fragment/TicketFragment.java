/*
 * Shows the user's ticket wallet as three tabs over a ViewPager: available, used and abandoned.
 * Each tab page is a StoneListFragment set up by the class stored under LIST_ADAPTER. initViews
 * measures the screen to place an indicator image under the first tab, and it links tab clicks to
 * the pager and page changes to the tabs' selected state and a sliding indicator. loadData builds
 * the pages and the TabAdapter. currentPage remembers the last page so each slide knows where to
 * start, and onResume auto-refreshes the visible page's list.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.adapter.TabAdapter;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbandonedTicketStatus;
import unnamed.AvailableTicketListFragment;
import unnamed.Navigator;
import unnamed.UsedTicketListFragment;

public class TicketFragment extends BaseActionbarFragment
        implements View.OnClickListener {
    private ViewPager viewPager;
    private ImageView indicator;
    /**
     * Set once in initViews; it is the indicator's start x and the start of slides leaving page 0.
     */
    private int indicatorOffset;
    private int currentPage;
    private TabAdapter tabAdapter;


    @Override
    protected View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        indicator=(ImageView)view.findViewById(R.id.iv_bottom);
        return view;
    }

    @Override
    protected void initActionbar(){
        super.initActionbar();
        setRightButton(R.drawable.ticket_summer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startWebPage(context,
                        "http://app.example/Public/static_common/web/base/personal_center/ticket_instruction.html");
            }
        });
    }

    @Override
    protected void initViews(View layout) {
        super.initViews(layout);
        final ViewGroup tabs = (ViewGroup) layout.findViewById(R.id.find_tabs);
        tabs.getChildAt(0).setSelected(true);
        viewPager = (ViewPager) layout.findViewById(R.id.find_viewPager);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // Integer math. With a 1080 px screen and a 60 px indicator: (1080 / 3 - 60) / 3 - 10 =
        // 90. The indicator is not laid out yet, so its width comes from its layout.
        indicatorOffset = (dm.widthPixels / 3 - indicator.getLayoutParams().width) / 3 - 10;
        // A new pager starts on the first page.
        currentPage = 0;
        Matrix matrix = new Matrix();
        // Shifts the image right by the offset so it starts under the first tab.
        matrix.postTranslate(indicatorOffset, 0);
        indicator.setImageMatrix(matrix);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Animation animation = null;
                // two is the x used for page 1 and three, twice that, the x for page 2. With an
                // offset of 90 and a 60 px indicator, one = 180, two = 240 and three = 480.
                int one = indicatorOffset * 2;
                int two = one + indicator.getWidth();
                int three = two * 2;

                // Only the tab at the new position is marked selected.
                for (int i = 0; i< tabs.getChildCount();i++){
                    if(i==position){
                        tabs.getChildAt(i).setSelected(true);
                    }else{
                        tabs.getChildAt(i).setSelected(false);
                    }
                }

                // Each slide runs from the old page's x to the new one's; from page 0 to page 2
                // with an offset of 90, that is 90 to 480.
                switch (position) {
                    case 0:
                        if (currentPage == 1) {
                            animation = new TranslateAnimation(two, 0, 0, 0);
                        } else if (currentPage == 2) {
                            animation = new TranslateAnimation(three, 0, 0, 0);
                        }
                        break;
                    case 1:
                        if (currentPage == 0) {
                            animation = new TranslateAnimation(indicatorOffset, two, 0, 0);
                        } else if (currentPage == 2) {
                            animation = new TranslateAnimation(three, two, 0, 0);
                        }
                        break;
                    case 2:
                        if (currentPage == 0) {
                            animation = new TranslateAnimation(indicatorOffset, three, 0, 0);
                        } else if (currentPage == 1) {
                            animation = new TranslateAnimation(two, three, 0, 0);
                        }
                        break;
                    default:
                        break;
                }
                // This is updated before the animation starts, so the next selection slides from
                // this page.
                currentPage = position;
                animation.setFillAfter(true);// True:图片停在动画结束位置
                // The slide lasts 300 ms.
                animation.setDuration(300);
                indicator.startAnimation(animation);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for(int i = 0;i< tabs.getChildCount();i++){
            // Each listener captures its own final copy of the index, so each tab moves the pager
            // to its own page.
            final int tabIndex = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
        tabs.getChildAt(0).setSelected(true);

    }


    @Override
    protected void loadData() {
        super.loadData();

        List<Fragment> fragments=new ArrayList<>();

        // The order of the adds sets the tab order 0, 1, 2, which matches the tab views and the
        // indicator positions.
        Fragment availableFragment=new StoneListFragment<>();
        Bundle bundle1=new Bundle();
        bundle1.putSerializable("LIST_ADAPTER",AvailableTicketListFragment.class);
        availableFragment.setArguments(bundle1);
        fragments.add(availableFragment);


        Fragment usedFragment=new StoneListFragment<>();
        Bundle bundle2=new Bundle();
        bundle2.putSerializable("LIST_ADAPTER", UsedTicketListFragment.class);
        usedFragment.setArguments(bundle2);
        fragments.add(usedFragment);


        Fragment abandonedFragment=new StoneListFragment<>();
        Bundle bundle3=new Bundle();
        bundle3.putSerializable("LIST_ADAPTER", AbandonedTicketStatus.class);
        abandonedFragment.setArguments(bundle3);
        fragments.add(abandonedFragment);

        // Pages are nested through the child fragment manager. This fragment is passed as the
        // third argument, and its onClick handles tv_immediately_use by opening the main page at
        // index 1.
        tabAdapter=new TabAdapter(getChildFragmentManager(),fragments,this);
        viewPager.setAdapter(tabAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_immediately_use:
                Navigator.startMainWithIndex(context, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected String getTitle() {
        return "我的券包";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each step is null-checked because the pager, adapter, page or list may not exist yet. On
        // each resume, only the current page's list refreshes.
        if(viewPager!=null){
            int position=viewPager.getCurrentItem();
            if(tabAdapter!=null){
                StoneListFragment fragment=(StoneListFragment) tabAdapter.getItem(position);
                if(fragment!=null){
                    XListView mListView=fragment.getListView();
                    if(mListView!=null){
                        mListView.autoRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    
}
