/*
 * Holds the investment calendar for one account: dated repayments, coupons with validity windows,
 * and advertisements. The day-list methods take a year and month and return day-of-month numbers
 * that the calendar should mark. getEventsDayList merges the repayment days and the coupon days
 * into one sorted list without duplicates. getDayRepayment and getDayTicketDetailBeanList look up
 * what falls on a single day. Every lookup reads the public lists and treats a null list as empty,
 * and all date tests go through DateUtils.
 */
package cn.branolix.app.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.DateUtils;
import unnamed.JsonMapParser;

public class InvestCalendar extends BaseBean {

    /**
     * CRLF separator used only by toString to put each list and entry on its own line.
     */
    private final static String NEW_LINE = "\r\n";

    public List<RepaymentBean> days;

    public static class RepaymentBean extends BaseBean {
        public long day;
        public String dayDueCapital;
        public String dayDueInterest;

        /**
         * Joins capital and interest as text rather than adding them, so "100" and "5.20" give
         * "100+5.20元".
         */
        public String getSumStr() {
            return dayDueCapital + "+" + dayDueInterest + "元";
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            Calendar mothCalendar = Calendar.getInstance();
            // day is epoch milliseconds and is shown as a yyyy-MM-dd date in the device's default
            // time zone.
            mothCalendar.setTimeInMillis(day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            builder.append("day:").append(sdf.format(mothCalendar.getTime())).append(",capital:")
                    .append(dayDueCapital).append(",interest:").append(dayDueInterest);
            return builder.toString();
        }
    }

    public List<TicketDetailBean> coupons;

    public List<AdvertisementsBean> advertisements;

    public static class AdvertisementsBean extends BaseBean {
        public long startTime;
        public long endTime;
        public String image;
        public String url;
        public String title;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("startTime:").append(JsonMapParser.formatTime(startTime));
            builder.append(",endTime:").append(JsonMapParser.formatTime(endTime));
            builder.append(",image:").append(image);
            builder.append(",url:").append(url);
            builder.append(",title:").append(title);

            return builder.toString();
        }
    }

    @Override
    public String toString() {
        // Writes each non-null list as a bracketed block, with every entry wrapped in braces and
        // followed by a comma, including the last entry.
        StringBuilder builder = new StringBuilder();

        if (days != null) {
            builder = builder.append("days:[").append(NEW_LINE);
            for (InvestCalendar.RepaymentBean repaymentBean: days) {
                builder.append("{").append(NEW_LINE);
                builder.append(repaymentBean.toString());
                builder.append("},");
            }
            builder.append("]").append(NEW_LINE);
        }


        if (coupons != null) {
            builder = builder.append(NEW_LINE).append("coupons:[").append(NEW_LINE);
            for (TicketDetailBean ticketDetailBean: coupons) {
                builder.append("{").append(NEW_LINE);
                builder.append(ticketDetailBean.toString());
                builder.append("},");
            }
            builder.append("]").append(NEW_LINE);
        }

        if (advertisements != null) {
            builder = builder.append(NEW_LINE).append("advertisements:[").append(NEW_LINE);
            for (InvestCalendar.AdvertisementsBean advertisementsBean: advertisements) {
                builder.append("{").append(NEW_LINE);
                builder.append(advertisementsBean.toString());
                builder.append("},");
            }
            builder.append("]").append(NEW_LINE);
        }

        return builder.toString();
    }

    //获取需要高亮显示的事件日集合
    public List<Integer> getEventsDayList (int year, int month) {
        List<Integer> temp = new ArrayList<>();
        List<Integer> hasRepaymentDays = getHasRepaymentDayList(year, month);
        List<Integer> hasTicketDays = getHasTicketDayList(year,  month);

        HashSet<Integer> hashSet = new HashSet<>();
        if (!hasRepaymentDays.isEmpty()) {
            hashSet.addAll(hasRepaymentDays);
        }
        if (!hasTicketDays.isEmpty()) {
            hashSet.addAll(hasTicketDays);
        }

        temp.addAll(hashSet);
        Collections.sort(temp);
        return temp;
    }

    //获取有还款兑付的日集合
    public List<Integer> getHasRepaymentDayList (int year, int month) {
        // When days is null this returns the shared immutable empty list, so callers must not add
        // to the result.
        List<Integer> temp;
        if (days == null) {
            temp = Collections.emptyList();
        } else {
            temp = new ArrayList<>();
            for (RepaymentBean item: days) {
                if (item != null) {
                    // Two repayments on the same date add the same day twice, and getEventsDayList
                    // removes the duplicate.
                    if (DateUtils.isSameMonth(year, month, item.day)) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(item.day);
                        temp.add(calendar.get(Calendar.DAY_OF_MONTH));
                    }
                }
            }
        }
        return temp;
    }

    //获取在有效期的优惠券
    public List<Integer> getHasTicketDayList(int year, int month) {
        List<Integer> temp;

        if (coupons == null) {
            temp = Collections.emptyList();
        } else {
            temp = new ArrayList<>();
            // Coupon windows are clipped to start no earlier than now, so an active coupon marks
            // only today and later days, not the days it was already valid.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Tries days 1 to 31 for every month; whether days past the month's end match is left
            // to DateUtils.isDayInRange.
            for (int day = 1; day <= 31; day++) {
                for (TicketDetailBean item: coupons) {
                    if (item == null) {
                        continue;
                    }
                    long startTime = item.startTime;
                    if (currentTime > item.startTime) {
                        startTime = currentTime;
                    }
                    if (item != null) {
                        if (DateUtils.isDayInRange(year, month, day, startTime, item.endTime)) {
                            temp.add(day);
                            // One matching coupon is enough to mark a day, so each day is added at
                            // most once and the list stays in ascending order.
                            break;
                        }
                    }
                }
            }
        }

        return temp;
    }

    //根据日期获取当天的还款信息
    public RepaymentBean getDayRepayment(int year, int month, int day) {
        if (days != null) {
            // Returns the first repayment on the given date, or null when there is none or days is
            // null.
            for (RepaymentBean repaymentBean: days) {
                if (repaymentBean != null) {
                    if (DateUtils.isSameDay(year, month, day, repaymentBean.day)) {
                        return repaymentBean;
                    }
                }
            }
        }
        return null;
    }

    //根据日期获取当天的优惠券
    public List<TicketDetailBean> getDayTicketDetailBeanList(int year, int month, int day) {
        List<TicketDetailBean> temp;
        if (coupons == null) {
            temp = Collections.EMPTY_LIST;
        } else {
            temp = new ArrayList<>();
            for (TicketDetailBean item: coupons) {
                if (item != null) {
                    // Uses each coupon's full startTime with no clipping to now, so a past day
                    // inside a coupon's window still lists that coupon here even though
                    // getHasTicketDayList does not mark it.
                    if (DateUtils.isDayInRange(year, month, day, item.startTime, item.endTime)) {
                        temp.add(item);
                    }
                }
            }
        }

        return temp;
    }

    public List<AdvertisementsBean> getAdvList () {
        // Returns the live advertisements list when it is set, so changes to the result change
        // this bean.
        return advertisements == null ? Collections.EMPTY_LIST : advertisements;
    }

}
