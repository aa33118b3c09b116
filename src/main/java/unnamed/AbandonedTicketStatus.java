/*
 * Configures the inherited ticket list for status code 3 with its own empty-list image.
 */
package unnamed;

import com.sellatia.app.R;

@ItemLabel("已废弃")
public class AbandonedTicketStatus extends TicketListFragment {
	@Override
	public int getTicketStatus() {
		return 3;
	}
	@Override
	public int getEmptyImageResId() {
		return R.drawable.ticket_emty_abandon;
	}
}
