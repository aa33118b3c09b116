/*
 * Base for the ticket tabs. Each subclass supplies a status through getTicketStatus, which is sent
 * as a string with the page number to the coupon query and also picks how rows are styled. Status
 * 1 gets a "use now" button and a background by ticket type, status 2 a used marker, and any other
 * status an expired marker. When the first page fails, a full-height failure header replaces the
 * empty view, and tapping it calls retry on the list. The next successful load removes that
 * header.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import cn.branolix.app.bean.TicketDetailBean;

import com.sellatia.app.R;

import java.util.List;

public abstract class TicketListFragment extends BaseListAdapter2<TicketDetailBean, MineTicketItemBinding> {

    private AsyncRequest<List<TicketDetailBean>> ticketLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_ticket_item;
    }

    @Override
    protected int getVariableId() {
        return 16;
    }

    public abstract int getTicketStatus();

    @Override
    protected void pageCount(int page) {
        if (ticketLoader == null) {
            // The loader is made once per fragment and reused for every page.
            ticketLoader = new AsyncRequest<>(listView.getContext());
        }
        // Only the page and status are filled in. The other filter arguments are null.
        ApiRequests.queryCoupons(ticketLoader, null, String.valueOf(page), null, String.valueOf(getTicketStatus()), null, null, resultCallback);
    }

    @Override
    public void bindItem(MineTicketItemBinding dataBinding, TicketDetailBean value, int position) {
        super.bindItem(dataBinding, value, position);
        // Status 1 hides the right-hand marker. For other statuses, the grey background and the
        // marker are set before choosing the image.
        if (getTicketStatus() == 1) {
            dataBinding.useNowView.setVisibility(View.VISIBLE);
            //加息券
            if (value.type == 1) {
                dataBinding.backgroundLayout.setBackgroundResource(R.drawable.hike_bg);
            } else {//返现
                dataBinding.backgroundLayout.setBackgroundResource(R.drawable.cash_back_bg);
            }
            dataBinding.rightImage.setVisibility(View.GONE);
        } else {
            dataBinding.backgroundLayout.setBackgroundResource(R.drawable.ticket_item_bg);
            dataBinding.rightImage.setVisibility(View.VISIBLE);
            dataBinding.useNowView.setVisibility(View.GONE);
            if (getTicketStatus() == 2) {
                dataBinding.rightImage.setImageResource(R.drawable.ticket_used_right);
            } else {
                dataBinding.rightImage.setImageResource(R.drawable.ticket_expired_right);
            }
        }
    }

    /**
     * Failure header currently shown, kept so a later failure or a successful load can remove it.
     */
    private View headerView;

    @Override
    protected void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // Only first-page failures get the header. Later pages rely solely on super.onError.
        if (page == 1) {
            if (listView != null && emptyView != null) {
                // The empty view and any previous failure header are both removed, so only one
                // failure header is shown at a time.
                listView.removeHeaderView(emptyView);
            }
            if (listView != null && headerView != null) {
                listView.removeHeaderView(headerView);
            }
            headerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.fragment_loading, null);
            // The header is sized to the list's current height, so it fills the visible area where
            // rows would be.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listView.getHeight());
            headerView.setLayoutParams(layoutParams);
            FrameLayout failedView = (FrameLayout) headerView.findViewById(R.id.base_content_loading_failed);
            failedView.setVisibility(View.VISIBLE);
            // The shared loading layout holds both a spinner and a failure panel. Only the failure
            // panel is kept visible.
            headerView.findViewById(R.id.base_content_loading).setVisibility(View.GONE);
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.retry();
                }
            });
            listView.addHeaderView(headerView);
        }
    }

    @Override
    protected void onDataLoaded(List<TicketDetailBean> items) {
        super.onDataLoaded(items);
        // The header reference is not cleared, so a later failure removes it again before adding a
        // new one.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
    }
}
