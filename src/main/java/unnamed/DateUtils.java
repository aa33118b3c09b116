package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar-day tests (month is 1-12) and the count-down text.
 */
public class DateUtils {

	private static Calendar calendar(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}

	/** midnight of the day year-month(1-12)-day */
	private static long dayStart(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 0, 0, 0);
		return c.getTimeInMillis();
	}

	private static long dayStart(long time) {
		Calendar c = calendar(time);
		return dayStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	public static boolean isSameMonth(int year, int month, long time) {
		Calendar c = calendar(time);
		return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month;
	}

	/** the day lies between the days of start and end (both included) */
	public static boolean isDayInRange(int year, int month, int day, long start, long end) {
		long d = dayStart(year, month, day);
		return d >= dayStart(start) && d <= dayStart(end);
	}

	public static boolean isSameDay(int year, int month, int day, long time) {
		Calendar c = calendar(time);
		return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.DAY_OF_MONTH) == day;
	}

	public static boolean isSameDay(Date a, Date b) {
		return dayStart(a.getTime()) == dayStart(b.getTime());
	}

	/** both times fall in the same half of the same day */
	public static boolean isSamePeriod(long a, long b) {
		Calendar ca = calendar(a);
		Calendar cb = calendar(b);
		return dayStart(a) == dayStart(b) && ca.get(Calendar.AM_PM) == cb.get(Calendar.AM_PM);
	}

	public static String formatCountDown(String color, long millis) {
		return DateUtil.formatCountDown(color, millis);
	}
}
