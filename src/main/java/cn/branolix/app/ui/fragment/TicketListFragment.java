/*
 * Lets the user pick a coupon for a given amount. initData reads the ticket list, the amount and
 * the current ticket id from the arguments and reorders the list with
 * TicketChooseHelper.sortByStatus. initViews hands them to a TicketSelectAdapter, preselects the
 * ticket whose id matches, and records later picks through the adapter's listener. The confirm
 * button returns the selected ticket to the caller under ticketBean with requestCode and closes
 * the page.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import java.util.List;

import unnamed.Navigator;
import unnamed.TicketChooseHelper;
import unnamed.TicketSelectAdapter;
import unnamed.UserManager;

/**
 * 优惠券选择页
 */
public class TicketListFragment extends BaseActionbarFragment {

    private XListView listView;
    List<TicketDetailBean> tickets;
    private TicketSelectAdapter adapter;
    /**
     * Set to -1 when the id argument is absent.
     */
    private int ticketId;
    /**
     * Stays -1 only until initData, where a missing _MONEY yields getLong's default of 0.
     */
    private long money = -1;
    private TextView confirmButton;
    private TicketDetailBean selectedTicket;

    @Override
    protected View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_ticket, container, false);
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setRightButton(com.sellatia.app.R.drawable.ticket_summer, new View.OnClickListener() {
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
        listView = (XListView) layout.findViewById(R.id.xListView);
        confirmButton = (TextView) findView(R.id.tv_ok);
        listView.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
        // Both pull gestures are off, so the list shows only the tickets passed in.
        listView.setPullRefreshEnable(false);//下拉刷新
        listView.setPullDownEnable(false);
        adapter = new TicketSelectAdapter(ticketId, money);
        if (tickets != null) {
            adapter.setTickets(tickets);
        }
        adapter.setPageListener(new TicketSelectAdapter.SelectionListener() {
            @Override
            public void onTicketSelected(TicketDetailBean bean) {
                selectedTicket = bean;
            }
        });
        listView.setAdapter(adapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedTicket(selectedTicket);
            }
        });

        // The first ticket whose id equals ticketId becomes the selection, so confirming without a
        // tap returns it. With no match, selectedTicket stays null and null is returned.
        for (TicketDetailBean bean : tickets) {
            if (ticketId == bean.id) {
                selectedTicket = bean;
                break;
            }
        }

    }

    public void returnSelectedTicket(TicketDetailBean ticket) {
        Bundle data = new Bundle();
        data.putSerializable("ticketBean", ticket);
        // The caller receives the bean, possibly null, under ticketBean with this page's
        // requestCode.
        setResult(requestCode, data);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tickets = (List<TicketDetailBean>) savedInstanceState.getSerializable(
                "_SER_DATA");
        money = savedInstanceState.getLong("_MONEY");
        ticketId = savedInstanceState.getInt("id", -1);
        // The sort takes the amount into account, so it runs after money is read.
        tickets = TicketChooseHelper.sortByStatus(money, tickets);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Page 1 is requested only for a logged-in user.
        if (UserManager.isLoggedIn()) {
            adapter.setPageIndex(1);
        }

    }

    @Override
    protected String getTitle() {
        return "选择优惠券";
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
