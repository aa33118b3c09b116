/*
 * Hosts a pull-to-refresh list whose adapter class and title come from the fragment arguments.
 * initArguments instantiates the adapter and hooks its load callbacks to the loading, content,
 * error or empty views. initViews then finds the views, lets the adapter add extra views around
 * the list, attaches it and starts the first refresh. Pull-down resets the page to 1, pull-up
 * takes the next page from the adapter, and onLoad hands that stored page to the adapter. The type
 * bound lets the adapter be used both as a BaseAdapter and through PullListHost.
 */
package cn.branolix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import java.util.List;

import unnamed.AbandonedTicketStatus;
import unnamed.AvailableTicketListFragment;
import unnamed.BaseListAdapter;
import unnamed.BaseListAdapter2;
import unnamed.BankListFragment;
import unnamed.InvestEvaluateListFragment;
import unnamed.InvestLogListFragment;
import unnamed.IncomeListFragment;
import unnamed.ItemLabel;
import unnamed.LatestMessageAdapter;
import unnamed.PullListHost;
import unnamed.MyInvestListFragment;
import unnamed.PersonalMessageAdapter;
import unnamed.SoldOutListFragment;
import unnamed.SystemMessageCategory;
import unnamed.UsedTicketListFragment;

/**
 * 列表Fragment
 */
public class StoneListFragment<T extends BaseAdapter & PullListHost> extends BaseActionbarFragment {
    /**
     * Created in initArguments from the class in LIST_ADAPTER; it stays null if that instantiation
     * throws, because the exception is only printed.
     */
    public T adapter;
    /**
     * Compared by identity in the refresh and load-more listeners to choose which lists record a
     * StatisticBean event.
     */
    private Class<T> listClass;

    /**
     * Page for the next load: 1 after a pull-down, or the adapter's own page index after a
     * pull-up.
     */
    private int pageIndex;
    private String title;
    private XListView listView;
    private ImageView emptyView;
    private ViewGroup headerLayout;
    private ViewGroup footerLayout;

    @Override protected void initArguments(Bundle args) {
        super.initArguments(args);

        // newInstance needs an accessible no-argument constructor on the adapter class; any
        // failure is caught just below.
        listClass = (Class<T>) args.getSerializable("LIST_ADAPTER");
        title = args.getString("_TITLE");

        try {
            adapter = listClass.newInstance();
            ((PullListHost) adapter).onFragmentCreated(this.getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This branch is tested first, so InvestEvaluateListFragment only toggles the empty image
        // and never reaches the BaseListAdapter2 wiring, even if it is one.
        if (adapter instanceof InvestEvaluateListFragment) {
            ((InvestEvaluateListFragment) adapter).setObserver(new BaseListAdapter2.ListObserver() {
                @Override public void onListChanged(List<?> data) {
                    // emptyView is only assigned in initViews, so this callback relies on the list
                    // changing after the views exist.
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                @Override public void onLoadFailed(String message) {
                }
            });
        } else if (adapter instanceof BaseListAdapter2) {
            // A paging list shows its loading view until the first page, or the error view when
            // a page fails while the list is empty.
            ((BaseListAdapter2) adapter).setObserver(new BaseListAdapter2.ListObserver() {
                @Override public void onListChanged(List<?> data) {
                    showContentView();
                }

                @Override public void onLoadFailed(String message) {
                    onListLoadFailed(message);
                }
            });
        } else if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).setDataListener(new BaseListAdapter.ItemsListener() {
                @Override public void onItemsLoaded(int pageIndex, List itemList) {
                    showContentView();
                }

                @Override public void onLoadFailed(String message) {
                    onListLoadFailed(message);
                }
            });
        }
    }

    /**
     * The error screen replaces the list only when nothing is shown yet; with items already on
     * screen, a failed page leaves them visible.
     */
    private void onListLoadFailed(String message) {
        if (adapter.getCount() == 0) {
            showErrorView(message);
        }
    }

    /** the error view's retry: the first page again */
    @Override public void reload() {
        listView.autoRefresh();
    }

    @Override protected String getTitle() {
        return title;
    }

    @Override public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override protected void initViews(final View root) {
        // Adapters listed in isNoPagingAdapter skip the full-screen loading view; the others keep
        // it until a load callback calls showContentView.
        if (!isNoPagingAdapter()) {
            showLoadingView();
        }

        headerLayout = (ViewGroup) findView(R.id.list_header_layout);
        footerLayout = (ViewGroup) findView(R.id.list_footer_layout);
        emptyView = (ImageView) findView(R.id.nodata);
        listView = (XListView) findView(R.id.xListView);
        listView.setPullLoadEnable(((PullListHost) adapter).isPullUpEnabled());
        listView.setPullRefreshEnable(((PullListHost) adapter).isPullDownEnabled());
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override public void onRefresh() {
                // Only these six exact classes record an event on pull-down; subclasses do not
                // match this identity check.
                if (listClass == SystemMessageCategory.class
                    || listClass == LatestMessageAdapter.class
                    || listClass == AbandonedTicketStatus.class
                    || listClass == AvailableTicketListFragment.class
                    || listClass == UsedTicketListFragment.class
                    || listClass == BankListFragment.class) {
                    StatisticBean.onEvent("28", "3");
                }
                pageIndex = 1;
                startLoad();
            }

            @Override public void onLoadMore() {
                if (listClass == SystemMessageCategory.class
                    || listClass == LatestMessageAdapter.class
                    || listClass == AbandonedTicketStatus.class
                    || listClass == AvailableTicketListFragment.class
                    || listClass == UsedTicketListFragment.class
                    || listClass == BankListFragment.class) {
                    StatisticBean.onEvent("28", "4");
                }
                // Pull-up continues from whatever page the adapter reports, so the adapter keeps
                // its own paging position.
                pageIndex = ((PullListHost) adapter).getPageIndex();
                startLoad();
            }
        });

        ((PullListHost) adapter).setListView(listView);

        // Each of the four hooks may return null or an empty list to add nothing; views from
        // createBottomViews go into headerLayout, a container separate from the list itself.
        List<View> tempList = ((PullListHost) adapter).createBottomViews(headerLayout);
        if (tempList != null && !tempList.isEmpty()) {
            for (View tempView : tempList) {
                headerLayout.addView(tempView);
            }
        }

        tempList = ((PullListHost) adapter).createHeaderViews(listView);
        if (tempList != null && !tempList.isEmpty()) {
            for (View tempView : tempList) {
                listView.addHeaderView(tempView);
            }
        }

        // Views from createTopViews go into footerLayout, which is also outside the list.
        tempList = ((PullListHost) adapter).createTopViews(footerLayout);
        if (tempList != null && !tempList.isEmpty()) {
            for (View tempView : tempList) {
                footerLayout.addView(tempView);
            }
        }

        tempList = ((PullListHost) adapter).createFooterViews(listView);
        if (tempList != null && !tempList.isEmpty()) {
            for (View tempView : tempList) {
                listView.addFooterView(tempView);
            }
        }

        // The adapter is attached only after all extra views are in place, and autoRefresh then
        // triggers the first refresh.
        listView.setAdapter(adapter);
        listView.autoRefresh();
    }

    /**
     * Hands the adapter the page stored by the last pull-down or pull-up listener.
     */
    @Override protected void onLoad() {
        super.onLoad();
        ((PullListHost) adapter).setPageIndex(pageIndex);
    }

    @Override protected String getPageName() {
        // The page name is the ItemLabel value on the adapter class, so every adapter class used
        // here needs that annotation.
        return listClass.getAnnotation(ItemLabel.class).value();
    }

    /** 无需额外加载的adapter列表界面，如:投资记录、我的投资、常用银行卡等 */
    private boolean isNoPagingAdapter() {
        // Matching uses equals on the exact runtime class; a subclass of BankListFragment, for
        // example, would not match and would still get the loading view.
        Class[] noPagings = {InvestEvaluateListFragment.class, IncomeListFragment.class,
                             PersonalMessageAdapter.class, InvestLogListFragment.class,
                             SoldOutListFragment.class, MyInvestListFragment.class,
                             BankListFragment.class};
        boolean result = false;
        for (Class c : noPagings) {
            if (c.equals(adapter.getClass())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public XListView getListView() {
        return listView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ((PullListHost) adapter).refresh();
    }
}
