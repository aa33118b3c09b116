/*
 * Tab of the shared ticket list that asks the server for tickets with status 1 and shows its own
 * empty-list image. It also reports whether any loaded ticket's start time has already passed, and
 * opens the detail screen of a tapped ticket.
 */
package unnamed;

import cn.branolix.app.bean.TicketDetailBean;

import com.sellatia.app.R;

@ItemLabel(title = "待使用")
public class AvailableTicketListFragment extends TicketListFragment {

    @Override
    public int getTicketStatus() {
        return 1;
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ticket_emty_available;
    }

    /**
     * True as soon as one loaded ticket has startTime at or before the current time; false when
     * the list is null, empty or every start is still ahead.
     */
    public boolean hasStartedTicket() {
        if (items != null) {
            long currentTimestamp = System.currentTimeMillis();
            for (TicketDetailBean value : items) {
                if (value.startTime <= currentTimestamp) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        TicketDetailBean item = getItem(position);
        // The total ticket count is passed along with the tapped ticket.
        Navigator.startTicketDetail(listView.getContext(), items.size(), item);
    }

}
