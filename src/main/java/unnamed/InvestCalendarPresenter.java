package unnamed;

import android.app.Activity;
import android.util.SparseArray;

import cn.branolix.app.bean.InvestCalendar;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.TicketDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the financial calendar: loads a month (financialCalendar: repayment days, coupons,
 * adverts), answers day questions from the loaded month and loads the investments due on a day
 * (queryInvestDetailV2 with currentDay).
 */
public class InvestCalendarPresenter extends BasePresenter<InvestCalendarView> {
    private final AsyncRequest<InvestCalendar> monthRequest;
    private final AsyncRequest<List<InvestListBean>> dayRequest;
    private InvestCalendar calendar;
    private int loadedYear = -1;
    private int loadedMonth = -1;
    /** a day asked for before its month was loaded: {year, month, day} */
    private int[] pendingDay;

    public InvestCalendarPresenter(InvestCalendarView view, Activity activity) {
        super(view);
        monthRequest = new AsyncRequest<>(activity);
        dayRequest = new AsyncRequest<>(activity, true);
    }

    /**
     * @param month 1-based
     */
    public void loadMonth(final int year, final int month) {
        ApiRequests.queryFinancialCalendar(monthRequest, formatMonth(year, month),
                new AsyncRequest.DefaultResultCallback<InvestCalendar>() {
                    @Override
                    public void onSuccess(InvestCalendar data) {
                        calendar = data == null ? new InvestCalendar() : data;
                        loadedYear = year;
                        loadedMonth = month;
                        if (view == null) {
                            return;
                        }
                        view.showMarks(year, month, buildMarks(year, month));
                        view.showAdvertisements(calendar.getAdvList());
                        int[] pending = pendingDay;
                        if (pending != null && pending[0] == year && pending[1] == month) {
                            pendingDay = null;
                            loadCalendarDay(pending[0], pending[1], pending[2]);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            view.showCalendarError();
                        }
                    }
                });
    }

    private SparseArray<Integer> buildMarks(int year, int month) {
        SparseArray<Integer> marks = new SparseArray<>();
        for (Integer day : calendar.getHasRepaymentDayList(year, month)) {
            marks.put(day, 1);
        }
        for (Integer day : calendar.getHasTicketDayList(year, month)) {
            marks.put(day, marks.get(day, 0) + 1);
        }
        return marks;
    }

    /**
     * Shows the repayment and the coupon count of a day; a month not loaded yet is loaded first.
     */
    public void loadCalendarDay(int year, int month, int day) {
        if (view == null) {
            return;
        }
        if (calendar == null || year != loadedYear || month != loadedMonth) {
            pendingDay = new int[] {year, month, day};
            loadMonth(year, month);
            return;
        }
        InvestCalendar.RepaymentBean repayment = calendar.getDayRepayment(year, month, day);
        int ticketCount = calendar.getDayTicketDetailBeanList(year, month, day).size();
        view.showRepayment(repayment);
        view.showDayTicketCount(ticketCount);
        view.setDayEmpty(repayment == null && ticketCount == 0);
    }

    /**
     * Loads the investments due on the day.
     */
    public void queryDayInvests(int year, int month, int day) {
        String currentDay = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        ApiRequests.queryInvestDetailsByDay(dayRequest, 1, currentDay,
                new AsyncRequest.DefaultResultCallback<List<InvestListBean>>() {
                    @Override
                    public void onSuccess(List<InvestListBean> data) {
                        if (view != null) {
                            view.showDayInvests(data == null ? new ArrayList<InvestListBean>() : data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            view.showDayListError();
                        }
                    }
                });
    }

    /**
     * The coupons of the loaded month that are valid on the day.
     */
    public List<TicketDetailBean> getDayTickets(int year, int month, int day) {
        if (calendar == null || year != loadedYear || month != loadedMonth) {
            return new ArrayList<>();
        }
        return new ArrayList<>(calendar.getDayTicketDetailBeanList(year, month, day));
    }

    private static String formatMonth(int year, int month) {
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    @Override
    public void detachView() {
        super.detachView();
        monthRequest.cancel();
        dayRequest.cancel();
    }
}
