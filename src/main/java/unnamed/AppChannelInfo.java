package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import cn.branolix.app.StoneApp;

/**
 * The app's version code/name and channel, read from the package, and the device id.
 */
public class AppChannelInfo {
	private static final String DEFAULT_CHANNEL = "official";
	private static AppChannelInfo instance;

	private final int versionCode;
	private final String versionName;
	private final String channel;

	private AppChannelInfo(Context context) {
		int code = 0;
		String name = "";
		String ch = null;
		if (context != null) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				code = info.versionCode;
				name = info.versionName;
				ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					Object value = appInfo.metaData.get("UMENG_CHANNEL");
					ch = value == null ? null : value.toString();
				}
			} catch (Exception ignored) {
			}
		}
		versionCode = code;
		versionName = name == null ? "" : name;
		channel = TextUtils.isEmpty(ch) ? DEFAULT_CHANNEL : ch;
	}

	public static synchronized AppChannelInfo getInstance() {
		if (instance == null) {
			instance = new AppChannelInfo(StoneApp.getAppContext());
		}
		return instance;
	}

	public String getChannel() {
		return channel;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getSerialNumber() {
		return DeviceUtils.getDeviceSerialId(StoneApp.getAppContext());
	}

	public String getDeviceId() {
		return getSerialNumber();
	}

	/** the typeface of the charts' numbers */
	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}
}
