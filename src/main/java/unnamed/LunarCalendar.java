/*
 * Gregorian date helpers: a leap-year test, the number of days in a month and the weekday of a
 * month's first day. daysInMonth and firstWeekday also write their results into the fields days
 * and weekday, so one instance carries state from call to call.
 */
package unnamed;

import java.util.Calendar;

/**
 * 
 *获取日期类，记录了日期数和周数
 */
public class LunarCalendar
{
	private int days = 0; // 日 
	private int weekday = 0; // 周
	/**
	 * 通过年份计算是否闰年
	 */
	public boolean isLeapYear(int year)
	{
		 // For example, 1900 is not leap (divisible by 100 but not 400), 2000 is, and 2024 is.
		 return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
	}
	/**
	 * 通过月份来获取月中日期数
	 */
	public int daysInMonth(boolean isLeap, int month)
	{
		switch(month)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 2:
				if (isLeap)
					days = 29;
				else
					days = 28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days = 30;
				break;
			// For a month outside 1–12, days keeps its earlier value: 0 on a fresh instance, or
			// the last valid result.
			default:
				break;
		}
		return days;
	}
	/**
	 * 每个月第一天是周几
	 *
	 * @param month
	 *            月份，1-12月
	 */
	public int firstWeekday(int year, int month) {

		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so month 1 becomes 0. The remaining time fields come
		// from now but do not change the day of the week.
		cal.set(year, month - 1, 1);
		// 此处Sunday sat 周日是1~7，故-1
		weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekday;

	}
}
