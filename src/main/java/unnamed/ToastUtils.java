package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.branolix.app.StoneApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * Toasts and the small text/size helpers the screens share.
 */
public class ToastUtils {
	private static Toast toast;

	// ---------- toasts ----------

	public static void show(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showToast(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showMessage(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showShort(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showLong(String msg) {
		toast(msg, Toast.LENGTH_LONG, false);
	}

	public static void showError(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showTip(String msg) {
		toast(msg, Toast.LENGTH_LONG, false);
	}

	public static void showCenterToast(String msg) {
		toast(msg, Toast.LENGTH_SHORT, true);
	}

	private static void toast(final String msg, final int duration, final boolean center) {
		final Context context = StoneApp.getAppContext();
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, msg, duration);
				if (center) {
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				toast.show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	// ---------- numbers ----------

	/** 12345.6 -> "12,345.60" */
	public static String formatMoney(double money) {
		return new DecimalFormat("#,##0.00").format(scale(money, 2));
	}

	/** 12345.6 -> "12345.60" */
	public static String formatAmount(double amount) {
		return formatAmount(amount, 2);
	}

	public static String formatAmount(double amount, int scale) {
		return scale(amount, scale).toPlainString();
	}

	/** two decimals, "0.00" style */
	public static String formatDecimal(double value) {
		return formatDecimal(value, 2);
	}

	public static String formatDecimal(double value, int scale) {
		return scale(value, scale).toPlainString();
	}

	/** drops trailing zeros: 8.50 -> "8.5", 100.0 -> "100" */
	public static String formatNumber(double value) {
		BigDecimal d = new BigDecimal(String.valueOf(value)).stripTrailingZeros();
		return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
	}

	/** at most scale decimals, trailing zeros dropped */
	public static String formatNumber(double value, int scale) {
		return formatNumber(scale(value, scale).doubleValue());
	}

	public static String formatWithScale(double value, int scale) {
		return scale(value, scale).toPlainString();
	}

	/** a percentage, 10 -> "10.00" (the caller adds the "%") */
	public static String formatPercent(double value) {
		return scale(value, 2).toPlainString();
	}

	private static BigDecimal scale(double value, int scale) {
		return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP);
	}

	/** 13812345678 -> "138 1234 5678" */
	public static String formatPhone(String phone) {
		if (phone == null) {
			return "";
		}
		String p = phone.replace(" ", "");
		if (p.length() <= 3) {
			return p;
		}
		if (p.length() <= 7) {
			return p.substring(0, 3) + " " + p.substring(3);
		}
		return p.substring(0, 3) + " " + p.substring(3, 7) + " " + p.substring(7);
	}

	// ---------- colours ----------

	/** HTML text in the given colour ("#EC1316" or "EC1316") for Html.fromHtml */
	public static String colorText(String color, String text) {
		String c = color == null ? "" : color.startsWith("#") ? color : "#" + color;
		return "<FONT COLOR='" + c + "'>" + text + "</FONT>";
	}

	public static String fontColor(String color, String text) {
		return colorText(color, text);
	}

	// ---------- masks ----------

	/** 13812345678 -> 138****5678 */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 张三丰 -> *三丰 (the family name hidden) */
	public static String maskName(String name) {
		if (TextUtils.isEmpty(name)) {
			return name == null ? "" : name;
		}
		return "*" + name.substring(1);
	}

	/** keeps the first 4 and the last 4 characters of an id number */
	public static String maskIdNo(String idNo) {
		return maskMiddle(idNo, 4, 4);
	}

	public static String maskId(String idNo) {
		return maskIdNo(idNo);
	}

	/** **** **** **** 1234 */
	public static String maskCardNo(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String c = cardNo.replace(" ", "");
		return c.length() <= 4 ? c : "**** **** **** " + c.substring(c.length() - 4);
	}

	/** a user name / account: the middle hidden */
	public static String maskAccount(String account) {
		if (account == null) {
			return "";
		}
		if (account.length() == 11) {
			return maskPhone(account);
		}
		if (account.length() <= 2) {
			return account.length() == 0 ? account : account.charAt(0) + "*";
		}
		return maskMiddle(account, 1, 1);
	}

	private static String maskMiddle(String s, int head, int tail) {
		if (s == null) {
			return "";
		}
		if (s.length() <= head + tail) {
			return s;
		}
		StringBuilder b = new StringBuilder(s.substring(0, head));
		for (int i = head; i < s.length() - tail; i++) {
			b.append('*');
		}
		return b.append(s.substring(s.length() - tail)).toString();
	}

	// ---------- input ----------

	/** Keeps an amount input to at most 2 decimals. */
	public static void limitInput(Editable s) {
		String text = s.toString();
		int dot = text.indexOf('.');
		if (dot >= 0 && text.length() - dot - 1 > 2) {
			s.delete(dot + 3, s.length());
		}
	}

	/** Keeps an amount input to at most 2 decimals and one dot; a leading dot becomes "0.". */
	public static void formatAmountInput(Editable s) {
		String text = s.toString();
		if (text.startsWith(".")) {
			s.insert(0, "0");
			return;
		}
		int dot = text.indexOf('.');
		if (dot >= 0 && text.indexOf('.', dot + 1) > 0) {
			s.delete(text.indexOf('.', dot + 1), text.indexOf('.', dot + 1) + 1);
			return;
		}
		limitInput(s);
	}

	public static void hideKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	// ---------- sizes ----------

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPxInt(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	// ---------- network ----------

	/** the device's IPv4 address ("" when none) */
	public static String getIpAddress(Context context) {
		try {
			if (context != null) {
				WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				if (wifi != null && wifi.isWifiEnabled()) {
					WifiInfo info = wifi.getConnectionInfo();
					int ip = info == null ? 0 : info.getIpAddress();
					if (ip != 0) {
						return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
					}
				}
			}
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : interfaces) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception ignored) {
		}
		return "";
	}
}
