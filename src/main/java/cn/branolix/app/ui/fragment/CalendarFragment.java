/*
 * Shows a month calendar of investment activity and, for the selected day, collapsible repayment
 * and ticket sections plus a horizontal banner strip. The fragment is the view of an
 * InvestCalendarPresenter: it asks the presenter to load a month or a day, and the presenter
 * answers through the show callbacks, which toggle the sections and update the calendar adapter.
 * The adapter works out the displayed month from today's date plus monthOffset and yearOffset.
 * Year and month for queries are read back from the adapter's strings, while the day comes from
 * selectedDay. Paging months clears the selection and marks, resets the day sections and reloads
 * the month.
 */
package cn.branolix.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.bean.InvestCalendar;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.ui.fragment.base.ActionbarMvpFragment;
import cn.branolix.app.view.CustomGridView;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.CalendarAdapter;
import unnamed.CalendarAdapter.DateSelectListener;
import unnamed.FragmentProjectCalendarBinding;
import unnamed.InvestCalendarPresenter;
import unnamed.InvestCalendarView;
import unnamed.InvestListAdapter;
import unnamed.JsonMapParser;
import unnamed.Navigator;
import unnamed.TicketAdapter;

/**
 * <b>展示理财日历<br/>
 */
public class CalendarFragment extends ActionbarMvpFragment implements View.OnClickListener, InvestCalendarView, DateSelectListener {
    private static final String TAG = "CalendarFragment";
    private XListView repaymentListView;
    private CustomGridView ticketGridView;

    private TextView dateText;
    private ImageView leftArrow, rightArrow;
    private CustomGridView calendarGridView;
    private LinearLayout bannerLayout;
    private HorizontalScrollView bannerScrollView;
    private ImageView ticketArrow, repaymentArrow;
    private TicketAdapter ticketAdapter;
    private CalendarAdapter calendarAdapter;
    /**
     * True while the repayment list is open; updateRepaymentState keeps it in step, and the
     * repayment arrow reads it to choose between collapsing and querying.
     */
    private boolean repaymentExpanded;
    /**
     * True while the ticket grid is open; updateTicketState keeps it in step, and the ticket arrow
     * reads it to choose between collapsing and opening.
     */
    private boolean ticketExpanded;
    /**
     * Day of month used for repayment and ticket queries; -1 until initCalendar sets it to today,
     * then replaced by each tapped day. Paging months leaves it unchanged.
     */
    private int selectedDay = -1;
    /**
     * Today's date, captured once in initCalendar; currentMonth keeps Calendar's zero-based month,
     * so every adapter call passes currentMonth + 1.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    /**
     * Months between today's month and the shown month, changed by the arrows; yearOffset is only
     * ever set to 0 here.
     */
    private int monthOffset = 0;
    private int yearOffset = 0;

    private FragmentProjectCalendarBinding binding;
    private List<TicketDetailBean> tickets;
    /**
     * Typed reference to the same object that createPresenter returns, used for every calendar
     * query.
     */
    private InvestCalendarPresenter presenter2;

    @Override
    protected BasePresenter createPresenter() {
        // initPresenter also stores the instance in presenter2, so both references point to one
        // presenter.
        return initPresenter();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
    }

    @Override
    protected String getTitle() {
        return "理财日历";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept because showRepayment, showDayTicketCount, setDayEmpty and
        // resetViews reach views and the repayment variable through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_project_calendar, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        repaymentListView = (XListView) view.findViewById(R.id.xListView);
        ticketGridView = (CustomGridView) view.findViewById(R.id.gridview);

        // Both pull gestures are switched off, so the repayment list only shows the day's rows.
        repaymentListView.setExpand(true);
        repaymentListView.setPullLoadEnable(false);
        repaymentListView.setPullRefreshEnable(false);

        bannerLayout = (LinearLayout) view.findViewById(R.id.banner_layout);
        bannerScrollView = (HorizontalScrollView) view.findViewById(R.id.banner_horizontal);

        repaymentArrow = (ImageView) view.findViewById(R.id.check_repayment_arrow);
        ticketArrow = (ImageView) view.findViewById(R.id.check_ticket_arrow);
        repaymentArrow.setOnClickListener(this);
        ticketArrow.setOnClickListener(this);

        // The adapter shares this list until a ticket-arrow tap hands it the presenter's list
        // through setTickets.
        tickets = new ArrayList<>();
        ticketAdapter = new TicketAdapter(activity, tickets);
        ticketGridView.setAdapter(ticketAdapter);

        repaymentExpanded = false;
        ticketExpanded = false;

        // initCalendar must run before bindListeners, which uses calendarGridView and
        // calendarAdapter; resetViews then hides every day section until data arrives.
        initCalendar(view);

        resetViews();
        bindListeners();
    }

    /**
     * Captures today's date, builds the adapter at offset zero with today selected, and wires the
     * month arrows and header. Example: on 7 March 2016 Calendar.MONTH is 2, so the adapter
     * receives 2016, 3, 7.
     */
    private void initCalendar(View view) {
        Calendar calendar = Calendar.getInstance();
        calendarGridView = (CustomGridView) view.findViewById(R.id.gridViewCalendar);

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        monthOffset = 0;
        yearOffset = 0;

        calendarAdapter = new CalendarAdapter(activity, monthOffset, yearOffset, currentYear, currentMonth + 1, currentDay);
        calendarGridView.setAdapter(calendarAdapter);

        selectedDay = currentDay;
        calendarAdapter.setDateListener(this);

        leftArrow = (ImageView) view.findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(this);
        rightArrow = (ImageView) view.findViewById(R.id.iv_right);
        rightArrow.setOnClickListener(this);
        dateText = (TextView) view.findViewById(R.id.date_text);
        updateDateText(dateText);
    }

    private void bindListeners() {
        // Any tap on a ticket opens the ticket page; the position is not used.
        ticketGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Navigator.startCommonFragmentSimple(activity, TicketFragment.class);
            }
        });

        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The part of the label before the first dot is taken as the day; a label without
                // a dot is used whole.
                String day = calendarAdapter.getDayLabel(position).split("\\.")[0];
                String year = calendarAdapter.getCurrentYear();
                String month = calendarAdapter.getCurrentMonth();
                int firstDayOffset = calendarAdapter.getFirstDayOffset();
                int lastDay = calendarAdapter.getLastDayIndex();

                // Only positions from the first-day offset to the last-day index belong to the
                // shown month, so padding cells around it ignore taps.
                if (position >= firstDayOffset && position <= lastDay) {
                    calendarAdapter.setSelectedDay(day);
                    calendarAdapter.notifyDataSetChanged();

                    // Each part falls back to -1 when it does not parse, and the detail query
                    // below is skipped if any part failed; selectedDay still takes the value, -1
                    // included.
                    int realYear = JsonMapParser.parseInt(year, -1);
                    int realMonth = JsonMapParser.parseInt(month, -1);
                    int realDay = JsonMapParser.parseInt(day, -1);
                    selectedDay = realDay;
                    // The selected-date key is a plain concatenation: year 2016, month 3, day 7
                    // gives "201637".
                    calendarAdapter.setSelectedDate(realYear + "" + realMonth + "" + realDay);

                    if (realYear != -1 && realMonth != -1 && realDay != -1) {
                        queryDayDetail(realYear, realMonth, realDay);
                    }
                }
            }
        });
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected InvestCalendarPresenter initPresenter() {
        presenter2 = new InvestCalendarPresenter(this, activity);
        return presenter2;
    }

    @Override
    public void showMarks(int year, int month, SparseArray<Integer> dayMarks) {
        int adapterMonth = JsonMapParser.parseInt(calendarAdapter.getCurrentMonth(), -1);
        if (year == JsonMapParser.parseInt(calendarAdapter.getCurrentYear(), -1) && month == adapterMonth) {
            calendarAdapter.setDateWithMarks(monthOffset, yearOffset, currentYear, currentMonth + 1, currentDay, dayMarks);
        }
    }

    @Override
    public void showRepayment(InvestCalendar.RepaymentBean repaymentBean) {
        if (repaymentBean != null) {
            updateRepaymentState(1);
        } else {
            updateRepaymentState(0);
        }
        binding.setRepayment(repaymentBean);
    }

    @Override
    public void showDayTicketCount(int count) {
        if (count > 0) {
            updateTicketState(1);
            binding.ticketCountText.setText(String.valueOf(count) + "张");
        } else {
            updateTicketState(0);
        }
    }

    @Override
    public void showAdvertisements(List<InvestCalendar.AdvertisementsBean> advertisements) {
        if (advertisements.size() > 0) {
            ((View) bannerScrollView.getParent()).setVisibility(View.VISIBLE);
            addBanners(advertisements);
        } else {
            ((View) bannerScrollView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * removeAllViews runs first so repeated calls do not pile up old banners. Each click handler
     * captures its own bean, and a null or empty url makes the tap do nothing.
     */
    private void addBanners(List<InvestCalendar.AdvertisementsBean> advertisements) {
        bannerLayout.removeAllViews();
        for (int i = 0; i < advertisements.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.banner_image, null);
            XImageView imageView = (XImageView) view.findViewById(R.id.iv_banner);
            final InvestCalendar.AdvertisementsBean bean = advertisements.get(i);
            imageView.loadImageByURL(bean.image);
            bannerLayout.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.url)) {
                        Navigator.startWebPage(activity, bean.url);
                    }
                }
            });
        }
    }

    @Override
    public void showDayInvests(final List<InvestListBean> invests) {
        if (invests.size() == 0) {
            repaymentExpanded = false;
            updateRepaymentState(0);
        } else {
            repaymentExpanded = true;
            updateRepaymentState(2);
            repaymentListView.setAdapter(new InvestListAdapter(activity, invests));
            repaymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions above zero are shifted down by one to index invests: tapped
                    // position 3 opens invests.get(2), and position 0 also opens index 0.
                    int realPosition = position > 0 ? position - 1 : position;
                    Navigator.startInvest(activity, invests.get(realPosition));
                }
            });
        }
    }

    @Override
    public void setDayEmpty(boolean empty) {
        binding.dayEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCalendarError() {
        resetViews();
    }

    @Override
    public void showDayListError() {
        repaymentExpanded = false;
    }

    @Override
    public void queryDay(int year, int month, int day) {
        presenter2.loadCalendarDay(year, month, day);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // These locals shadow the fields and hold the month shown in the adapter, not
                // today's date.
                int currentYear = JsonMapParser.parseInt(calendarAdapter.getCurrentYear(), -1);
                int currentMonth = JsonMapParser.parseInt(calendarAdapter.getCurrentMonth(), -1);
                // Paging back is allowed while the year is above 2015 or the month above 4: from
                // May 2015 the arrow reaches April 2015 and stops there.
                if (currentYear > 2015 || currentMonth > 4) {
                    previousMonth();
                }
                break;
            case R.id.iv_right:
                nextMonth();
                break;
            case R.id.check_repayment_arrow:
                // When open, the arrow collapses the list locally. When closed, it does not open
                // it directly; it asks the presenter for the day's investments, and showDayInvests
                // opens the list if any come back.
                if (repaymentExpanded) {
                    repaymentExpanded = false;
                    updateRepaymentState(1);
                } else {
                    int year = JsonMapParser.parseInt(calendarAdapter.getCurrentYear(), -1);
                    int month = JsonMapParser.parseInt(calendarAdapter.getCurrentMonth(), -1);
                    if (year != -1 && month != -1) {
                        presenter2.queryDayInvests(year, month, selectedDay);
                    }
                }
                break;
            case R.id.check_ticket_arrow:
                int year = JsonMapParser.parseInt(calendarAdapter.getCurrentYear(), -1);
                int month = JsonMapParser.parseInt(calendarAdapter.getCurrentMonth(), -1);
                if (year != -1 && month != -1) {
                    // Tickets are read from the presenter again on every tap and replace the
                    // tickets field; the adapter only receives them when the grid is being opened.
                    tickets = presenter2.getDayTickets(year, month, selectedDay);
                    int size = tickets.size();
                    if (ticketExpanded) {
                        ticketExpanded = false;
                        updateTicketState(1);
                    } else {
                        // A day without tickets leaves the grid closed, so the tap has no visible
                        // effect.
                        if (size > 0) {
                            ticketAdapter.setTickets(tickets);
                            updateTicketState(2);
                            ticketExpanded = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns the day area to its start: both sections hidden, the empty-day view shown, banners
     * hidden and both arrows pointing down.
     */
    private void resetViews() {
        repaymentExpanded = false;
        ticketExpanded = false;
        binding.dayEmptyView.setVisibility(View.VISIBLE);
        updateRepaymentState(0);
        updateTicketState(0);
        ((View) bannerScrollView.getParent()).setVisibility(View.GONE);
        ticketArrow.setImageResource(R.drawable.down_to);
        repaymentArrow.setImageResource(R.drawable.down_to);
    }

    /**
     * State 1 shows the section collapsed (container visible, grid hidden, down arrow), state 2
     * shows it expanded with an up arrow, and any other value hides the whole container. Each
     * branch also sets ticketExpanded.
     */
    private void updateTicketState(int state) {
        if (state == 1) {
            ticketExpanded = false;
            ticketArrow.setImageResource(R.drawable.down_to);
            ticketGridView.setVisibility(View.GONE);
            ((View) ticketGridView.getParent()).setVisibility(View.VISIBLE);
        } else if (state == 2) {
            ((View) ticketGridView.getParent()).setVisibility(View.VISIBLE);
            ticketArrow.setImageResource(R.drawable.up_to);
            ticketGridView.setVisibility(View.VISIBLE);
            ticketExpanded = true;

        } else {
            ((View) ticketGridView.getParent()).setVisibility(View.GONE);
            ticketExpanded = false;
        }
    }

    /**
     * Same three states as updateTicketState, applied to the repayment list and repaymentExpanded;
     * the hidden state leaves the arrow image as it was.
     */
    private void updateRepaymentState(int state) {
        if (state == 1) {
            ((View) repaymentListView.getParent()).setVisibility(View.VISIBLE);
            repaymentArrow.setImageResource(R.drawable.down_to);
            repaymentListView.setVisibility(View.GONE);
            repaymentExpanded = false;
        } else if (state == 2) {
            ((View) repaymentListView.getParent()).setVisibility(View.VISIBLE);
            repaymentArrow.setImageResource(R.drawable.up_to);
            repaymentListView.setVisibility(View.VISIBLE);
            repaymentExpanded = true;
        } else {
            ((View) repaymentListView.getParent()).setVisibility(View.GONE);
            repaymentExpanded = false;
        }
    }

    // 选择上一个月
    private void previousMonth() {
        // Moving one month back clears the selected day and date, redraws the grid without marks,
        // updates the header, then reloads the month the adapter now shows.
        monthOffset--;
        calendarAdapter.setSelectedDay("");
        calendarAdapter.setSelectedDate("");
        // An empty SparseArray clears the marks until the presenter answers through showMarks.
        calendarAdapter.setDateWithMarks(monthOffset, yearOffset, currentYear, currentMonth + 1, currentDay, new SparseArray<Integer>(0));
        updateDateText(dateText);
        int year = JsonMapParser.parseInt(calendarAdapter.getCurrentYear(), -1);
        int month = JsonMapParser.parseInt(calendarAdapter.getCurrentMonth(), -1);
        if (year != -1 && month != -1) {
            onMonthLoadFailed(year, month, currentDay);
        }
    }

    private void updateDateText(TextView dateText) {
        // The header reads, for example, "2016年3月", built from the adapter's year and month
        // strings.
        dateText.setText(calendarAdapter.getCurrentYear() + "年" + calendarAdapter.getCurrentMonth() + "月");
    }

    //选择下一个月
    private void nextMonth() {
        // Mirror of previousMonth with no limit on how far forward paging goes.
        monthOffset++;
        calendarAdapter.setSelectedDay("");
        calendarAdapter.setSelectedDate("");
        calendarAdapter.setDateWithMarks(monthOffset, yearOffset, currentYear, currentMonth + 1, currentDay, new SparseArray<Integer>(0));
        updateDateText(dateText);
        int year = JsonMapParser.parseInt(calendarAdapter.getCurrentYear(), -1);
        int month = JsonMapParser.parseInt(calendarAdapter.getCurrentMonth(), -1);
        if (year != -1 && month != -1) {
            onMonthLoaded(year, month, currentDay);
        }
    }

    @Override
    public void queryDayDetail(int year, int month, int day) {
        presenter2.loadCalendarDay(year, month, day);
    }

    @Override
    public void onMonthLoaded(int year, int month, int currentDay) {
        resetViews();
        presenter2.loadMonth(year, month);
    }

    @Override
    public void onMonthLoadFailed(int year, int month, int currentDay) {
        resetViews();
        presenter2.loadMonth(year, month);
    }

}
