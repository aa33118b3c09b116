/*
 * Shows one ticket's details as a data-bound header above an XListView of projects loaded page by
 * page by TicketProjectAdapter. initData reads the ticket and the ticket count from the arguments,
 * and initViews uses them, so it must run after initData. initViews builds the header, adapter and
 * pull listeners, then subscribes to ProjectEvent on RxBus. loadData and reshowing the fragment
 * restart at page 1. A ProjectEvent with a positive count removes the empty-state footer;
 * otherwise the footer is shown, with text chosen by event type and ticket count. The subscription
 * is released in onDestroyView.
 */
package cn.branolix.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import unnamed.RxBus;

import rx.Subscription;
import rx.functions.Action1;
import unnamed.FragmentTicketDetailsHeaderBinding;
import unnamed.Navigator;
import unnamed.TicketProjectAdapter;

public class TicketDetailFragment extends BaseActionbarFragment {
    private TicketDetailBean ticket;
    private XListView listView;
    private TicketProjectAdapter adapter;
    private FragmentTicketDetailsHeaderBinding headerBinding;
    /**
     * The page handed to the adapter, where 1 is the first page; ticketsSize defaults to 1 when
     * the argument is absent.
     */
    private int pageIndex = 1;
    private int ticketsSize=1;

    @Override
    protected View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_details, container, false);
    }

    @Override
    protected void initViews(View layout) {
        super.initViews(layout);
        listView = (XListView) layout.findViewById(R.id.xListView);
        listView.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
        listView.setPullRefreshEnable(true);//下拉刷新
        listView.setPullLoadEnable(true);//上拉加载
        headerBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.fragment_ticket_details_header,
                listView,
                false);
        View headerView = headerBinding.getRoot();
        listView.addHeaderView(headerView);
        // The header shows the ticket read in initData, which the adapter below also receives.
        headerBinding.setTicket(ticket);

        adapter = new TicketProjectAdapter(ticket,context);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {//拉取刷新
                // A refresh restarts the adapter at page 1 and stops the spinner at once, not when
                // the data arrives.
                pageIndex = 1;
                adapter.setPageIndex(pageIndex);
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {//加载更多
                // Load more reads the page index back from the adapter and hands it over again, so
                // the adapter decides which page comes next.
                pageIndex = adapter.getPageIndex();
                adapter.setPageIndex(pageIndex);
                listView.stopLoadMore();

            }
        });
        // Type 1 gets the hike background, and any other value gets the cash-back one.
        if (ticket.type == 1) {
            headerBinding.ticketBackground.setBackgroundResource(R.drawable.hike_bg);
        } else {
            headerBinding.ticketBackground.setBackgroundResource(R.drawable.cash_back_bg);
        }

        headerBinding.tipView.setVisibility(View.GONE);

        observeEmptyEvent();

    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        ticket=(TicketDetailBean)bundle.getSerializable("_SER_DATA");
        ticketsSize=bundle.getInt("TICKETS_SIZE",1);
    }

    @Override
    protected void loadData() {
        super.loadData();
        adapter.setPageIndex(pageIndex);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            pageIndex = 1;
            adapter.setPageIndex(pageIndex);
        }
    }



    private View footerView;

    private Subscription emptySubscription;

    private void showEmptyView(int type){
        // The footer is built once. While it exists, later empty events leave it unchanged even if
        // their type differs, until removeEmptyView clears it.
        if(footerView==null){
            footerView= LayoutInflater.from(context).inflate(R.layout.fragment_ticket_details_footer,listView,false);

            TextView tvProject=(TextView)footerView.findViewById(R.id.tv_project);

            TextView tvContent=(TextView)footerView.findViewById(R.id.tv_content);

            // Type 10001 also clears the adapter's items and hides the project link. For other
            // types, a single ticket shows the link with the "other products" text, while several
            // tickets hide it and show the "other tickets" text.
            if(type==10001){
                adapter.clearItems();
                tvProject.setVisibility(View.GONE);
                tvContent.setText("暂无适合的标哦,\n快去看看其他的产品吧");

            }else{
                if(ticketsSize==1){
                    tvProject.setVisibility(View.VISIBLE);
                    tvContent.setText("暂无适合的标哦,\n快去看看其他的产品吧");
                }else{
                    tvProject.setVisibility(View.GONE);
                    tvContent.setText("暂无适合的标哦,\n快去看看其他的券吧");
                }
               tvProject.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                                // Opens the main page at tab index 1.
                                Navigator.startMainWithIndex(context,1);
                   }
               });
            }


            listView.addFooterView(footerView);
        }


    }

    private void removeEmptyView(){
        if(footerView!=null){
            // Setting the field to null lets the next empty event build a fresh footer with texts
            // for the current case.
            listView.removeFooterView(footerView);
            footerView=null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops events from reaching a fragment whose list is gone; the next
        // initViews subscribes again.
        if (emptySubscription != null) {
            emptySubscription.unsubscribe();
            emptySubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return "券详情";
    }

    private void observeEmptyEvent(){
        emptySubscription = RxBus.getInstance().toObservable(TicketProjectAdapter.ProjectEvent.class)
        .subscribe(new Action1<TicketProjectAdapter.ProjectEvent>() {
            @Override
            public void call(TicketProjectAdapter.ProjectEvent event) {
                if(event.count>0){
                    removeEmptyView();
                }else{
                    showEmptyView(event.type);
                }
            }
        });
    }
}
