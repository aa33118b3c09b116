package unnamed;

import android.util.SparseArray;

import cn.branolix.app.bean.InvestCalendar;
import cn.branolix.app.bean.InvestListBean;

import java.util.List;

/**
 * View of the financial calendar (CalendarFragment), fed by InvestCalendarPresenter.
 */
public interface InvestCalendarView {
    /**
     * dayMarks maps a day of the month to the number of kinds of events on it (repayment, coupon).
     */
    void showMarks(int year, int month, SparseArray<Integer> dayMarks);

    void showRepayment(InvestCalendar.RepaymentBean repaymentBean);

    void showDayTicketCount(int count);

    void showAdvertisements(List<InvestCalendar.AdvertisementsBean> advertisements);

    void showDayInvests(List<InvestListBean> invests);

    void setDayEmpty(boolean empty);

    void showCalendarError();

    void showDayListError();
}
