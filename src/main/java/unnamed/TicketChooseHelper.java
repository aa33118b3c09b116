package unnamed;

import cn.branolix.app.bean.TicketDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Which coupons fit an order amount.
 */
public class TicketChooseHelper {

    /**
     * A coupon is usable when the amount meets its amount limits.
     */
    public static boolean isUsable(TicketDetailBean ticket, long amount) {
        return ticket != null && ticket.isAmountMatched(amount);
    }

    /**
     * The coupons usable for the amount first, then the others, each group in its given order.
     * A null list gives an empty one.
     */
    public static List<TicketDetailBean> sortByStatus(long amount, List<TicketDetailBean> tickets) {
        List<TicketDetailBean> sorted = new ArrayList<>();
        if (tickets == null) {
            return sorted;
        }
        List<TicketDetailBean> unusable = new ArrayList<>();
        for (TicketDetailBean ticket : tickets) {
            if (isUsable(ticket, amount)) {
                sorted.add(ticket);
            } else if (ticket != null) {
                unusable.add(ticket);
            }
        }
        sorted.addAll(unusable);
        return sorted;
    }
}
