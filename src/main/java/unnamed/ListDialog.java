package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Permission link for the location permissions; remembers that they were asked once, so later
 * starts skip them (see PhonePermissionHandler.notifyParent()).
 */
public class ListDialog extends PermissionHandler {
	static final String KEY_LOCATION_ASKED = "LOCATION_PERMISSION_ASKED";

	public ListDialog(Activity activity, int requestCode, List<String> permissions, PermissionHandler next) {
		super(activity, requestCode, permissions, next);
	}

	@Override
	protected void onRequest(List<String> missing) {
		PreferenceStore.getInstance().putBoolean(KEY_LOCATION_ASKED, true);
	}
}
