package unnamed;

import android.text.TextUtils;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.UserBean;

/**
 * The logged-in user: token, user id, mobile, name and avatar, kept in PreferenceStore.
 * Logged in = a token is stored.
 */
public class UserManager {
	private static final String KEY_TOKEN = "user_token";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_PHONE = "user_mobile";
	private static final String KEY_NAME = "user_name";
	private static final String KEY_AVATAR = "user_avatar";

	private static PreferenceStore prefs() {
		return PreferenceStore.getInstance();
	}

	public static boolean isLoggedIn() {
		return !TextUtils.isEmpty(getToken());
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	/** the session token, null when logged out */
	public static String getToken() {
		String token = prefs().getString(KEY_TOKEN, null);
		return TextUtils.isEmpty(token) ? null : token;
	}

	public static void setToken(String token) {
		prefs().put(KEY_TOKEN, token);
	}

	public static String getPhone() {
		return prefs().getString(KEY_PHONE, "");
	}

	public static String getMobile() {
		return getPhone();
	}

	public static void setPhone(String phone) {
		prefs().put(KEY_PHONE, phone);
	}

	/** the user id */
	public static long getExpireTime() {
		return prefs().getLong(KEY_USER_ID, 0L);
	}

	public static void setExpireTime(long userId) {
		prefs().putLong(KEY_USER_ID, userId);
	}

	public static long getUserId() {
		return getExpireTime();
	}

	public static String getUserName() {
		return prefs().getString(KEY_NAME, "");
	}

	public static String getAvatar() {
		return prefs().getString(KEY_AVATAR, "");
	}

	public static void setAvatar(String avatar) {
		prefs().put(KEY_AVATAR, avatar);
	}

	/** Stores the user the server returned (login, user info). */
	public static void saveUser(UserBean user) {
		if (user == null) {
			return;
		}
		if (!TextUtils.isEmpty(user.token)) {
			setToken(user.token);
		}
		if (user.id != 0) {
			setExpireTime(user.id);
		}
		if (user.mobile != null) {
			setPhone(user.mobile);
		}
		if (user.username != null) {
			prefs().put(KEY_NAME, user.username);
		}
		if (user.avatar != null) {
			setAvatar(user.avatar);
		}
	}

	/** true when a gesture password locks the app */
	public static boolean isAppLockEnabled() {
		return !TextUtils.isEmpty(prefs().getString("SUDOKO_PWD", ""));
	}

	/** Tells the server the session ends, then forgets the user. */
	public static void syncAndLogout() {
		if (isLoggedIn() && StoneApp.getAppContext() != null) {
			ApiRequests.logout(new AsyncRequest<String>(StoneApp.getAppContext()), new AsyncRequest.DefaultResultCallback<String>() {
				@Override
				protected void logError(String msg) {
				}
			});
		}
		clear();
	}

	private static void clear() {
		prefs().remove(KEY_TOKEN);
		prefs().remove(KEY_USER_ID);
		prefs().remove(KEY_PHONE);
		prefs().remove(KEY_NAME);
		prefs().remove(KEY_AVATAR);
	}
}
