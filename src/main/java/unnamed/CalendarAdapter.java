/*
 * Builds a month grid for a calendar view. computeDate turns a base year and month plus month and
 * year offsets into the shown month. setYearMonth asks LunarCalendar for that month's length, the
 * column of its first day and the previous month's length, sizing the grid to 35 or 42 cells.
 * fillDays writes a label for every cell: the tail of the previous month, the month itself, then
 * the start of the next. getView draws each cell, blanks those outside the month, rings today,
 * highlights the selected day, shows mark dots from a day-to-count map, and reports today once
 * through the DateSelectListener.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private boolean leapYear = false; // 闰年
    private int monthDays = 0; // 一月天数
    private int firstDayOffset = 0; // 一号偏移量
    private int prevMonthDays = 0; // 前一月的天数
    /**
     * Labels such as "15." for each grid cell; the text before the dot is the day number shown.
     */
    private String[] dayLabels = new String[42]; // 构造需要显示的天数
    private LunarCalendar calendarHelper = null;
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    private DateSelectListener dateListener;
    private String selectedDay;// 选择的是那一天
    private String selectedDate = null; // 记录当前选中的日期

    /**
     * Grid positions matching events from buildEvents, filled in by fillDays.
     */
    private int[] markedPositions = null; // 有标记的日期位置

    /**
     * Maps a day of the shown month to a mark count; null hides all marks.
     */
    private SparseArray<Integer> marks;

    /**
     * Year and month of the grid, set by fillDays and compared with today's date in getView.
     */
    private String currentYear = ""; // 保存当前的年份
    private String currentMonth = ""; // 保存当前的月份
    private String startYear = ""; // 保存开始的年份
    private String startMonth = ""; // 保存开始的月份
    private String startDay = ""; // 保存开始的日

    public CalendarAdapter(Context context,
                           int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        super();
        this.context = context;
        calendarHelper = new LunarCalendar();
        computeDate(jumpMonth, jumpYear, year_c, month_c, day_c);
        // An empty selectedDate lets the first draw of today's cell record it and call queryDay.
        this.selectedDate = "";
    }

    public void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    // 计算要显示的年月
    private void computeDate(int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        // Folds the month offset into a year and a month from 1 to 12. Both branches recompute
        // stepYear from year_c + jumpYear. Example: month 11 + 3 = 14 gives year_c+1, month 2. 12 gives
        // year_c, December. 0 gives year_c-1, December. -13 gives year_c-2, November.
        int stepYear = year_c + jumpYear;
        int stepMonth = month_c + jumpMonth;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                stepYear = year_c + jumpYear + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + jumpYear + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            stepYear = year_c + jumpYear - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {

            }
        }
        // Values pass through strings and are parsed back before building the grid; dayText keeps
        // the base day.
        yearText = String.valueOf(stepYear);
        monthText = String.valueOf(stepMonth);
        dayText = String.valueOf(day_c);
        setYearMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }

    /**
     * Recomputes the grid for a new month and asks the view to redraw; the mark map from earlier
     * calls stays in place.
     */
    public void setDate(int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        computeDate(jumpMonth, jumpYear, year_c, month_c, day_c);
        this.notifyDataSetChanged();
    }

    /**
     * Same as setDate but also replaces the mark map read by showMarker.
     */
    public void setDateWithMarks(int jumpMonth, int jumpYear, int year_c, int month_c, int day_c,
                                 SparseArray<Integer> marks) {
        computeDate(jumpMonth, jumpYear, year_c, month_c, day_c);
        this.marks = marks;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 35 or 42 cells, as chosen by setYearMonth.
        return dayLabels.length;
    }

    /**
     * The item is just its position; cell text is read through getDayLabel.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated rows are reused with their holder kept in the tag.
        DayHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_grid_items, null);
            holder = new DayHolder();
            holder.dayText = ((TextView) convertView.findViewById(R.id.day));
            holder.bgImage = ((ImageView) convertView.findViewById(R.id.imagebg));
            holder.readImage = ((ImageView) convertView.findViewById(R.id.imageread));
            convertView.setTag(holder);
        } else {
            holder = (DayHolder) convertView.getTag();
        }
        // Text before the first dot of the label, so label "15." yields "15".
        String day = dayLabels[position].split("\\.")[0];
        SpannableString sp = new SpannableString(day);

        holder.dayText.setText(sp);

        // Cells outside the month lose their text and mark; cells inside show a mark only when the
        // map has a nonzero count for that day.
        if (isInCurrentMonth(position, monthDays, firstDayOffset)) {
            showMarker(sp.toString(), holder.readImage);
        } else {
            holder.dayText.setText("");
            holder.readImage.setVisibility(View.GONE);
        }

        // 日期
        int realDay = position + 1 - firstDayOffset;
        // realDay is the shown month's day for this cell: with firstDayOffset 3, position 5 gives
        // 5 + 1 - 3 = 3. Cells outside the month give a value below 1 or above monthDays, so when
        // the shown month is today's month they never match today.
        Calendar nowCal = Calendar.getInstance();
        int nowY = nowCal.get(Calendar.YEAR);
        int nowM = nowCal.get(Calendar.MONTH) + 1;
        int nowD = nowCal.get(Calendar.DAY_OF_MONTH);
        // Year, month and day are joined without separators or padding, e.g. 2024, 3, 5 gives
        // "202435". Today's cell is matched by comparing year, month and day as numbers.
        String day_c = nowY + "" + nowM + nowD;
        // Today is ringed only when the grid's year and month equal today's; an unparsable year or
        // month becomes -1 and never matches.
        if (nowY == JsonMapParser.toInt(currentYear, -1) && nowM == JsonMapParser.toInt(currentMonth, -1)
                && nowD == realDay) {
            holder.bgImage.setImageResource(R.drawable.calendar_current_cricle);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
            // Only the first draw of today's cell while no date is selected records it and calls
            // queryDay; later redraws find selectedDate set and skip this.
            if (TextUtils.isEmpty(selectedDate)) {
                selectedDate = day_c;
                if (dateListener != null) {
                    int year = JsonMapParser.toInt(currentYear, -1);
                    int month = JsonMapParser.toInt(currentMonth, -1);

                    // Keeps the -1 parse fallback from reaching the listener.
                    if (year != -1 && month != -1) {
                        dateListener.queryDay(year, month, realDay);
                    }
                }
            }
        } else {
            // The selected day is matched by label text, e.g. selectedDay "15" against label
            // "15.", and only inside the month so the same number in a neighbouring month's cell
            // is not highlighted.
            if (day.equals(selectedDay) && isInCurrentMonth(position, monthDays, firstDayOffset)) {
                holder.bgImage.setImageResource(R.drawable.calendar_selected_cricle);
            } else {
                holder.dayText.setTextColor(context.getResources().getColor(R.color.color_1D1D26));
                holder.bgImage.setImageResource(R.drawable.calendar_default_white_cricle);
            }
        }
        return convertView;
    }

    /**
     * True for the half-open range from offset up to offset + days: offset 2 with 30 days covers
     * positions 2 to 31.
     */
    private boolean isInCurrentMonth(int position, int days, int offset) {
        return position < days + offset && position >= offset;
    }

    /**
     * Count 0, or a day missing from the map, hides the mark; 1 uses one background and higher
     * counts another. An unparsable day looks up key -1.
     */
    private void showMarker(String day, View markView) {
        if (marks == null) {
            markView.setVisibility(View.GONE);
            return;
        }
        int intDay = JsonMapParser.toInt(day, -1);
        int count = marks.get(intDay, 0);
        if (count == 0) {
            markView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.VISIBLE);
            if (1 == count) {
                markView.setBackgroundResource(R.drawable.calendar_sec_bottom_cricle);
            } else {
                markView.setBackgroundResource(R.drawable.calendar_bottom_cricle);
            }
        }
    }

    /**
     * The grid needs a sixth row only when the month overflows five weeks: 31 days starting at
     * offset 5 gives 36 and so 42 cells, while 30 days at offset 4 gives 34 and so 35.
     */
    public void setYearMonth(int year, int month) {
        leapYear = calendarHelper.isLeapYear(year);// 该年是否是闰年
        monthDays = calendarHelper.daysInMonth(leapYear, month);// 获取该月的天数
        firstDayOffset = calendarHelper.firstWeekday(year, month);// 获取该月第一天的偏移
        prevMonthDays = calendarHelper.daysInMonth(leapYear, month - 1);// 获取前一月的天数
        if ((monthDays + firstDayOffset) > 35) {
            dayLabels = new String[42];
        } else {
            dayLabels = new String[35];
        }
        fillDays(year, month);
    }

    private ArrayList<CalendarEvent> buildEvents(int year_c, int month_c) {
        // 测试数据
        ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>() {
            private static final long serialVersionUID = -5976649074350323408L;

        };
        for (int i = 0; i < 10; i++) {
            int selectY = 2012;
            int selectM = 11;
            int selectD = (i * 2);
            int showpoint = i;

            CalendarEvent event = new CalendarEvent(i, selectY, selectM, selectD, showpoint);
            events.add(event);
        }
        if (events == null || events.size() <= 0) {
            return null;
        }
        return events;
    }

    private void fillDays(int year, int month) {
        ArrayList<CalendarEvent> list = buildEvents(year, month);

        if (list != null && list.size() > 0) {
            markedPositions = new int[list.size()];
        }
        // Numbers the next month's cells, starting from 1.
        int lastDay = 1;
        // 正式填充是哪个日期
        for (int i = 0, j = 0; i < dayLabels.length; i++) {
            // Leading cells count up to the previous month's last day: with 30 days before and
            // offset 3 they read 28, 29, 30.
            if (i < firstDayOffset) {
                // 上一个月信息
                int day = prevMonthDays - firstDayOffset + 1;
                dayLabels[i] = (day + i) + ".";
            } else if (i < (monthDays + firstDayOffset)) {
                // 本月信息
                int day = i + 1 - firstDayOffset;
                String diaryDay = String.valueOf(day);
                // Month days run from 1 at position firstDayOffset.
                dayLabels[i] = (i - firstDayOffset + 1) + ".";
                // Each day is checked against every event; a match stores the grid position and j
                // counts the stored positions.
                if (list != null && list.size() > 0) {
                    for (int a = 0; a < list.size(); a++) {
                        CalendarEvent event = list.get(a);
                        int y = event.getYear();
                        int m = event.getMonth();
                        int d = event.getDay();
                        if (y == year && m == month && d == Integer.parseInt(diaryDay)) {
                            markedPositions[j] = i;
                            j++;
                        }
                    }
                }
                // Repeated for each in-month cell; this is what sets currentYear and currentMonth
                // for the today check in getView.
                setCurrentYear("" + year);
                setCurrentMonth("" + month);
            } else {
                // 下一个月信息
                dayLabels[i] = (lastDay++) + ".";
            }
        }
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void onDaySelected(int year, int month, int day) {
    }

    /**
     * Raw label with its trailing dot, e.g. "15.".
     */
    public String getDayLabel(int position) {
        return dayLabels[position];
    }

    public int getFirstDayOffset() {
        return firstDayOffset;
    }

    /**
     * Grid position of the month's last day: offset 3 with 30 days gives 32.
     */
    public int getLastDayIndex() {
        return firstDayOffset + monthDays - 1;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    /**
     * Day number text without the dot, compared against cell labels in getView.
     */
    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    /**
     * Views of one grid cell: day number, background ring and mark dot.
     */
    class DayHolder {
        TextView dayText;
        private ImageView bgImage;
        private ImageView readImage;

    }


    /**
     * The calendar screen's date callbacks (the package's own DateSelectListener is a payment
     * listener). The adapter reports today's day through queryDay when it is first drawn.
     */
    public interface DateSelectListener {
        void queryDay(int year, int month, int day);

        void queryDayDetail(int year, int month, int day);

        void onMonthLoaded(int year, int month, int currentDay);

        void onMonthLoadFailed(int year, int month, int currentDay);
    }
}
