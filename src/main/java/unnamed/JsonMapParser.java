package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Small parse/format helpers: numbers from text with a default, zero tests, times, a JSON
 * object into a String map.
 */
public class JsonMapParser {
	private static final double EPSILON = 1e-6;

	public static double parseDouble(String s, double defValue) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static long parseLong(String s, long defValue) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int parseInt(String s, int defValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int toInt(String s, int defValue) {
		return parseInt(s, defValue);
	}

	public static boolean isZero(double d) {
		return Math.abs(d) < EPSILON;
	}

	public static boolean isNonZero(double d) {
		return !isZero(d);
	}

	public static boolean isPositive(double d) {
		return d > EPSILON;
	}

	/** epoch ms -> "yyyy-MM-dd HH:mm:ss" */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static String removeSpaces(String s) {
		return s == null ? null : s.replaceAll("\\s", "");
	}

	public static String stripSpaces(String s) {
		return removeSpaces(s);
	}

	/** {"a":1,"b":"x"} -> {a=1, b=x}; never null */
	public static Map<String, String> parseMap(String json) {
		Map<String, String> map = new HashMap<>();
		if (TextUtils.isEmpty(json)) {
			return map;
		}
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, object.optString(key));
			}
		} catch (Exception ignored) {
		}
		return map;
	}
}
