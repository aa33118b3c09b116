package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One link of the start-up permission chain: asks for its permissions (those not granted yet)
 * with its request code, and when the answer comes (or nothing was missing) hands on to the next
 * link. The activity passes its onRequestPermissionsResult to getHandler(requestCode).
 */
public class PermissionHandler {
	public static final String[] STORAGE_PERMISSIONS = {
			"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	public static final String[] PHONE_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
	public static final String[] LOCATION_PERMISSIONS = {
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

	private static final SparseArray<PermissionHandler> handlers = new SparseArray<>();

	protected final Activity activity;
	protected final int requestCode;
	protected final List<String> permissions;
	protected final PermissionHandler next;

	public PermissionHandler(Activity activity, int requestCode, List<String> permissions, PermissionHandler next) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.permissions = permissions == null ? new ArrayList<String>() : permissions;
		this.next = next;
	}

	public static boolean isRuntimePermissionSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/** the link waiting for the answer to requestCode, or null */
	public static PermissionHandler getHandler(int requestCode) {
		synchronized (handlers) {
			return handlers.get(requestCode);
		}
	}

	/** Asks for the missing permissions, or goes on when none is missing. */
	@TargetApi(23)
	public void processRequest() {
		List<String> missing = getMissingPermissions();
		if (missing.isEmpty() || activity == null || !isRuntimePermissionSupported()) {
			proceed();
			return;
		}
		synchronized (handlers) {
			handlers.put(requestCode, this);
		}
		onRequest(missing);
		activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		synchronized (handlers) {
			if (handlers.get(requestCode) == this) {
				handlers.remove(requestCode);
			}
		}
		List<String> denied = new ArrayList<>();
		for (int i = 0; permissions != null && grantResults != null && i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		onResult(denied);
		proceed();
	}

	@TargetApi(23)
	protected List<String> getMissingPermissions() {
		List<String> missing = new ArrayList<>();
		if (activity == null || !isRuntimePermissionSupported()) {
			return missing;
		}
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		return missing;
	}

	/** called before the system asks for the missing permissions */
	protected void onRequest(List<String> missing) {
	}

	/** called with the permissions the user denied (empty when all were granted) */
	protected void onResult(List<String> denied) {
	}

	/** hands on to the next link */
	protected void proceed() {
		if (next != null) {
			next.processRequest();
		}
	}
}
