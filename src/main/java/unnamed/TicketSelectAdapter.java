/*
 * Ticket picker for an order. It shows a list supplied through setTickets rather than fetched,
 * marks the currently selected id, and greys out tickets that TicketChooseHelper.isUsable rejects
 * for the order amount. An order amount of -1 treats every ticket as selectable. Tapping a
 * selectable ticket toggles the selection, redraws the list and tells the listener.
 */
package unnamed;

import android.view.View;

import cn.branolix.app.bean.TicketDetailBean;

import com.sellatia.app.R;

import java.util.List;

@ItemLabel(title = "选择券包")
public class TicketSelectAdapter extends BaseListAdapter2<TicketDetailBean, MineTicketItemBinding> {

    /**
     * Id of the chosen ticket, or -1 when nothing is selected.
     */
    private int selectedTicketId;
    /**
     * Amount checked against each ticket for usability. The value -1 skips the check in both
     * binding and clicks.
     */
    private long orderAmount;
    private SelectionListener listener;
    List<TicketDetailBean> tickets;

    public TicketSelectAdapter(int selectedTicketId, long orderAmount) {
        this.selectedTicketId = selectedTicketId;
        this.orderAmount = orderAmount;
    }

    public void setPageListener(SelectionListener pageListener) {
        this.listener = pageListener;
    }

    public void setTickets(List<TicketDetailBean> value) {
        this.tickets = value;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_ticket_item;
    }

    @Override
    protected int getVariableId() {
        return 16;
    }

    @Override
    protected void pageCount(int page) {
        // Tickets must be set before loading. If they are not, nothing is shown and no request is
        // made.
        if (tickets != null) {
            showItems(tickets);
        }
    }


    @Override
    public void bindItem(MineTicketItemBinding dataBinding, TicketDetailBean value, int position) {
        super.bindItem(dataBinding, value, position);
        dataBinding.useNowView.setVisibility(View.GONE);
        // Greyed out only when the helper says unusable and the amount is not -1. For example,
        // with orderAmount -1 every ticket shows a selection mark.
        if (!TicketChooseHelper.isUsable(value, orderAmount) && orderAmount != -1) {
            dataBinding.rightImage.setVisibility(View.VISIBLE);
            dataBinding.rightImage.setImageResource(R.drawable.un_used_ticket);
            dataBinding.backgroundLayout.setBackgroundResource(R.drawable.ticket_item_bg);
            dataBinding.selectedImage.setVisibility(View.GONE);
        } else {
            dataBinding.rightImage.setVisibility(View.GONE);
            dataBinding.selectedImage.setVisibility(View.VISIBLE);
            // Exactly one row shows the selected image, the one whose id equals selectedTicketId.
            // At -1, no row matches unless a ticket has id -1.
            if (selectedTicketId == value.id) {
                dataBinding.selectedImage.setImageResource(R.drawable.ticket_selected);
            } else {
                dataBinding.selectedImage.setImageResource(R.drawable.ticket_no_select);
            }
            setBackgroundRes(dataBinding, value);
        }
    }

    private void setBackgroundRes(MineTicketItemBinding dataBinding, TicketDetailBean value) {
        // Type 1 gets the hike background, and types 2, 3 and 4 share the cash-back one. Any other
        // type leaves the background as the base binding set it.
        if (1 == value.type) {
            dataBinding.backgroundLayout.setBackgroundResource(R.drawable.hike_bg);
        } else if (2 == value.type) {
            dataBinding.backgroundLayout.setBackgroundResource(R.drawable.cash_back_bg);
        } else if (3 == value.type) {
            dataBinding.backgroundLayout.setBackgroundResource(R.drawable.cash_back_bg);
        } else if (4 == value.type){
            dataBinding.backgroundLayout.setBackgroundResource(R.drawable.cash_back_bg);
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        TicketDetailBean ticket = getItem(position);
        // Same usability rule as bindItem, so greyed-out rows ignore taps after the base click
        // handling runs.
        if (TicketChooseHelper.isUsable(ticket, orderAmount) || orderAmount == -1) {
            toggleSelection(ticket);
        }
    }

    private void toggleSelection(TicketDetailBean ticket) {
        // Tapping the selected ticket (say id 5 while 5 is selected) resets to -1, and the
        // listener gets null. Tapping id 7 instead selects 7, and the listener gets that ticket.
        if (selectedTicketId == ticket.id) {
            selectedTicketId = -1;
        } else {
            selectedTicketId = ticket.id;
        }
        // The full redraw moves the selection mark, since every row reads selectedTicketId while
        // binding.
        notifyDataSetChanged();
        if (listener != null) {
            // 传出去的选中券包，可能是null
            listener.onTicketSelected(selectedTicketId == -1 ? null : ticket);
        }
    }

    /**
     * Receives the ticket chosen after each toggle, or null when the selection was cleared.
     */
    public interface SelectionListener {

        void onTicketSelected(TicketDetailBean selectedTicket);
    }
}
