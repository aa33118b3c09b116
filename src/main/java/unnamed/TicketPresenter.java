package unnamed;

import android.app.Activity;

import cn.branolix.app.bean.TicketDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the invest screen's coupons: loads the user's usable coupons that fit the project
 * (queryUserCouponList) and counts those that fit an amount.
 */
public class TicketPresenter extends BasePresenter<InvestListView> {
    /** coupon status 1: usable */
    private static final String STATUS_USABLE = "1";
    private final AsyncRequest<List<TicketDetailBean>> ticketRequest;
    private final ArrayList<TicketDetailBean> tickets = new ArrayList<>();

    public TicketPresenter(InvestListView view, Activity activity) {
        super(view);
        ticketRequest = new AsyncRequest<>(activity);
    }

    /**
     * @param projectId the project to invest in
     * @param endTime   the project's end time: coupons must still be valid then
     */
    public void loadTickets(long projectId, long endTime) {
        ApiRequests.queryCoupons(ticketRequest, String.valueOf(projectId), "1", null, STATUS_USABLE,
                String.valueOf(endTime), null, new AsyncRequest.DefaultResultCallback<List<TicketDetailBean>>() {
                    @Override
                    public void onSuccess(List<TicketDetailBean> data) {
                        tickets.clear();
                        if (data != null) {
                            tickets.addAll(data);
                        }
                        if (view != null) {
                            view.showTickets();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            view.onLoadFailed();
                        }
                    }
                });
    }

    public boolean hasTickets() {
        return !tickets.isEmpty();
    }

    /**
     * @return the number of loaded coupons usable for this amount
     */
    public int indexOfTicket(long amount) {
        int count = 0;
        for (TicketDetailBean ticket : tickets) {
            if (TicketChooseHelper.isUsable(ticket, amount)) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<TicketDetailBean> getTickets() {
        return tickets;
    }

    @Override
    public void detachView() {
        super.detachView();
        ticketRequest.cancel();
    }
}
