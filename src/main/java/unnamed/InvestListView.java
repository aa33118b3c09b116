package unnamed;

import android.app.Activity;

/**
 * View of the invest screen's coupon part, fed by TicketPresenter.
 */
public interface InvestListView {
    Activity getHostActivity();

    void showTickets();

    void onLoadFailed();
}
