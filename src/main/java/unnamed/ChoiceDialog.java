package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Permission link for the storage permissions (image cache, update download).
 */
public class ChoiceDialog extends PermissionHandler {

	public ChoiceDialog(Activity activity, int requestCode, List<String> permissions, PermissionHandler next) {
		super(activity, requestCode, permissions, next);
	}

	@Override
	protected void onResult(List<String> denied) {
		if (!denied.isEmpty()) {
			ToastUtils.showToast("未获得存储权限，图片缓存和版本更新将无法使用");
		}
	}
}
