package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.branolix.app.StoneApp;

import java.util.UUID;

/**
 * Device facts: a stable device id, the screen width, free memory, tablet or phone.
 */
public class DeviceUtils {
	private static final String KEY_DEVICE_ID = "device_serial_id";

	/** ANDROID_ID, or a random id made once and kept */
	public static String getDeviceSerialId(Context context) {
		String id = null;
		if (context != null) {
			try {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception ignored) {
			}
		}
		if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
			PreferenceStore prefs = PreferenceStore.getInstance();
			id = prefs.getString(KEY_DEVICE_ID, null);
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				prefs.putString(KEY_DEVICE_ID, id);
			}
		}
		return id;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/** free memory in MB */
	public static int getAvailableSize(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return Integer.MAX_VALUE;
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return (int) (info.availMem / (1024 * 1024));
	}

	public static boolean isTablet() {
		Context context = StoneApp.getAppContext();
		if (context == null) {
			return false;
		}
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
