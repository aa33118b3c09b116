package unnamed;

import android.content.Context;

import cn.branolix.app.StoneApp;

/**
 * Backend addresses. The base url is the string resource rest_base_url (res/values/config.xml).
 */
public class AppConstants {
	/** REST base url, ends with '/': restNoVersionUrl + "user/login.json" */
	public static String restNoVersionUrl;
	/** the server url the payment notifies of a paid order (the order's notify_url) */
	public static String token;

	static {
		Context context = StoneApp.getAppContext();
		if (context != null) {
			init(context);
		}
	}

	/** Reads the urls from the app's resources; StoneApp calls it at start. */
	public static void init(Context context) {
		String base = context.getString(com.sellatia.app.R.string.rest_base_url);
		restNoVersionUrl = base.endsWith("/") ? base : base + "/";
		token = restNoVersionUrl + "pay/notify.json";
	}
}
