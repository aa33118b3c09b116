package unnamed;

import java.util.Calendar;

/**
 * Sale-time helpers: count-down text, "time ago" text and the day tests of a sale start.
 */
public class DateUtil {
	/**
	 * ms left (as CountDownView's formatter gets it) -> HTML "1天02时03分04秒" with the numbers in the given colour (hex, e.g. "FFFFFF").
	 */
	public static String formatCountDown(String color, long millis) {
		long seconds = millis / 1000;
		if (seconds < 0) {
			seconds = 0;
		}
		long days = seconds / 86400;
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		StringBuilder b = new StringBuilder();
		if (days > 0) {
			b.append(ToastUtils.colorText(color, String.valueOf(days))).append("天");
		}
		b.append(ToastUtils.colorText(color, two(hours))).append("时");
		b.append(ToastUtils.colorText(color, two(minutes))).append("分");
		b.append(ToastUtils.colorText(color, two(secs))).append("秒");
		return b.toString();
	}

	private static String two(long v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	/** a time span in ms -> "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前" */
	public static String formatTimeAgo(long ms) {
		long minutes = ms / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + "小时前";
		}
		long days = hours / 24;
		if (days < 30) {
			return days + "天前";
		}
		if (days < 365) {
			return days / 30 + "个月前";
		}
		return days / 365 + "年前";
	}

	/** the time is less than a day ahead */
	public static boolean isWithinOneDay(long time) {
		return time - System.currentTimeMillis() < TimeConstants.DAY;
	}

	public static boolean isToday(long time) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return now.get(Calendar.YEAR) == c.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
	}

	/** a reminder can still be set: the start is ahead */
	public static boolean canNotify(long startTime) {
		return startTime > System.currentTimeMillis();
	}
}
