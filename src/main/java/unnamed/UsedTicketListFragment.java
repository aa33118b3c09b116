/*
 * Ticket tab that requests status 2 and shows the used-ticket empty image.
 */
package unnamed;

import com.sellatia.app.R;

@ItemLabel(title = "已使用")
public class UsedTicketListFragment extends TicketListFragment {

    @Override
    public int getTicketStatus() {
        return 2;
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ticket_emty_used;
    }


}
