package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Permission link for the phone state permission (the device id the requests send).
 */
public class PhonePermissionHandler extends PermissionHandler {

	public PhonePermissionHandler(Activity activity, int requestCode, List<String> permissions, PermissionHandler next) {
		super(activity, requestCode, permissions, next);
	}

	/** true once the location permissions were asked: the chain then starts with storage */
	public static boolean notifyParent() {
		return PreferenceStore.getInstance().getBoolean(ListDialog.KEY_LOCATION_ASKED, false);
	}

	@Override
	protected void onResult(List<String> denied) {
		if (!denied.isEmpty()) {
			ToastUtils.showToast("未获得读取手机状态权限，部分功能可能无法使用");
		}
	}
}
