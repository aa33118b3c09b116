package cn.branolix.app.ui;

import static host.Views.click;
import static host.Views.findText;
import static host.Views.text;
import static host.Views.view;
import static host.Views.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.branolix.app.ui.fragment.CalendarFragment;
import unnamed.CalendarAdapter;
import unnamed.Navigator;

/**
 * The financial calendar. Nothing in the app calls Navigator.startCalendar (no ActionTools action, no JS
 * call), so after a login from the start the test opens it with that call. The user holds 1000 in 新手专享 第1期 (30
 * days, due on D1) and 1000 + 2000 in 稳盈 90天 第12期 (due on D2), bought from the wallet through the server's
 * API; interest runs from tomorrow, so D1 is today + 31 days, D2 today + 91.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13900000122");
        Backend.fundWallet(server, 10000);
        Backend.invest(server, 1001, 1000, null);
        Backend.invest(server, 1002, 1000, null);
        Backend.invest(server, 1002, 2000, null);
        Navigator.startCalendar(host.current());
        waitFor(host, CalendarFragment.class, 10000);
        host.run(800);
    }

    /** The due day is marked; tapping it shows the server's sum for the day, the arrow the day's two investments. */
    @Test
    public void dueDayShowsItsRepaymentAndInvestments() {
        assertEquals(label(Calendar.getInstance()), text(host, R.id.date_text));
        Calendar d2 = dueDay(90);
        for (int i = 0; i < monthsAhead(d2); i++) {
            click(host, R.id.iv_right);
            host.run(800);
        }
        assertEquals(label(d2), text(host, R.id.date_text));
        int day = d2.get(Calendar.DAY_OF_MONTH);
        assertTrue(marked(cell(day)));
        grid().performItemClick(cell(day), position(day), position(day));
        host.run(500);
        View arrow = view(host, R.id.check_repayment_arrow);
        String sum = ((TextView) ((ViewGroup) arrow.getParent()).getChildAt(0)).getText().toString();
        assertTrue(sum, sum.startsWith("3000"));
        arrow.performClick();
        host.run(800);
        View list = view(host, R.id.xListView);
        assertTrue(list.isShown());
        assertNotNull(findText(list, "稳盈 90天 第12期"));
        assertNull(findText(list, "新手专享"));
    }

    /**
     * Paging walks month by month with the right year, length and first weekday (leap Februaries, year turns), marks
     * only the shown month's repayment days, and stops going back at April 2015.
     */
    @Test
    public void pagingShowsEachMonthWithOnlyItsOwnRepaymentDays() {
        Calendar d1 = dueDay(30);
        Calendar d2 = dueDay(90);
        Calendar shown = Calendar.getInstance();
        for (int i = 0; i < monthsAhead(d2); i++) {
            click(host, R.id.iv_right);
            host.run(800);
            shown.add(Calendar.MONTH, 1);
            assertMonth(shown);
            if (sameMonth(shown, d1)) {
                // the coupons end before D1, so nothing after it is marked
                List<Integer> m = markedDays();
                assertTrue(m.contains(d1.get(Calendar.DAY_OF_MONTH)));
                assertEquals(d1.get(Calendar.DAY_OF_MONTH), (int) m.get(m.size() - 1));
                // a marked day's row is as high as the others: the month's last row is within the grid
                assertTrue(cell(d1.getActualMaximum(Calendar.DAY_OF_MONTH)).getBottom() <= grid().getHeight());
            }
        }
        List<Integer> only = new ArrayList<>();
        only.add(d2.get(Calendar.DAY_OF_MONTH));
        assertEquals(only, markedDays());

        String before;
        do {
            before = text(host, R.id.date_text);
            click(host, R.id.iv_left);
            if (!before.equals(text(host, R.id.date_text))) {
                shown.add(Calendar.MONTH, -1);
                assertMonth(shown);
            }
        } while (!before.equals(text(host, R.id.date_text)));
        assertEquals("2015年4月", before);
        host.run(800);
        assertTrue(markedDays().isEmpty());
    }

    private void assertMonth(Calendar c) {
        assertEquals(label(c), text(host, R.id.date_text));
        Calendar first = (Calendar) c.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        CalendarAdapter a = adapter();
        assertEquals(label(c), first.get(Calendar.DAY_OF_WEEK) - 1, a.getFirstDayOffset());
        assertEquals(label(c), c.getActualMaximum(Calendar.DAY_OF_MONTH), a.getLastDayIndex() - a.getFirstDayOffset() + 1);
    }

    private static Calendar dueDay(int duration) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1 + duration);
        return c;
    }

    private static int monthsAhead(Calendar c) {
        Calendar now = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) - now.get(Calendar.YEAR) * 12 - now.get(Calendar.MONTH);
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static String label(Calendar c) {
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    private GridView grid() {
        return (GridView) view(host, R.id.gridViewCalendar);
    }

    private CalendarAdapter adapter() {
        return (CalendarAdapter) grid().getAdapter();
    }

    private int position(int day) {
        return adapter().getFirstDayOffset() + day - 1;
    }

    private View cell(int day) {
        GridView g = grid();
        View v = g.getChildAt(position(day) - g.getFirstVisiblePosition());
        assertNotNull("no cell for day " + day, v);
        return v;
    }

    private static boolean marked(View cell) {
        return cell.findViewById(R.id.imageread).getVisibility() == View.VISIBLE;
    }

    /** the shown month's days whose cell carries a mark */
    private List<Integer> markedDays() {
        CalendarAdapter a = adapter();
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= a.getLastDayIndex() - a.getFirstDayOffset() + 1; day++) {
            if (marked(cell(day))) {
                days.add(day);
            }
        }
        return days;
    }
}
