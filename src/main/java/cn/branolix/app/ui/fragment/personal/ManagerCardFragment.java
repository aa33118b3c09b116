/*
 * Lists the user's bank cards in an XListView with pull-refresh and load-more turned off, filled
 * by a BankCardListFragment that acts as its adapter. The adapter gets a reference to this
 * fragment so it can call showEmpty. loadData starts loading by setting the adapter to page 1. The
 * buy button switches MainActivity, when found, to its project tab and closes this activity.
 */
package cn.branolix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import unnamed.BankCardListFragment;

public class ManagerCardFragment extends BaseActionbarFragment {

    private XListView listView;
    private BankCardListFragment adapter;
    private View emptyView;
    private View buyButton;

    @Override
    protected String getTitle() {
        return "银行卡详情";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_card, container, false);
        return view;
    }

    @Override
    protected void initViews(View view) {
        listView = (XListView) findView(R.id.xListView);
        emptyView = findView(R.id.manager_card_empty);
        buyButton = findView(R.id.manager_card_goto_buy);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new BankCardListFragment();
        // This back reference lets the adapter reveal the empty view through showEmpty.
        adapter.setCardManagerFragment(this);
        listView.setAdapter(adapter);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
                if (mainActivity != null) {
                    mainActivity.switchTab(MainActivity.TAB_PROJECT);
                }
                // The activity is finished even when MainActivity is not found.
                activity.finish();
            }
        });
    }

    public void showEmpty() {
        // Only shows the empty view; nothing in this class hides it again.
        emptyView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadData() {
        adapter.setPageIndex(1);
    }
}
