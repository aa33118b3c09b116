package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.VersionBean;
import cn.branolix.app.net.task.ExecResult;

import com.luki.x.task.AsyncResult;

/**
 * Callback of the version check (ApiRequests.checkVersion). A newer version opens the
 * UpdateDialog (type 2 = forced, 1 = optional, 0 = none); otherwise, or when an optional update is
 * declined, onComplete() runs so the caller can go on. onFinish() runs after every result.
 */
public class AsyncCallback<T> extends AsyncRequest.DefaultResultCallback<T> {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_OPTIONAL = 1;
	public static final int TYPE_FORCED = 2;

	/** true for the check at app start (silent when there is nothing new) */
	private final boolean onStart;
	private boolean waiting;

	public AsyncCallback(boolean onStart) {
		this.onStart = onStart;
	}

	@Override
	public void handleResult(AsyncResult<ExecResult<T>> result) {
		waiting = false;
		super.handleResult(result);
		if (!waiting) {
			onComplete();
		}
		onFinish();
	}

	@Override
	public void onSuccess(T data) {
		VersionBean version = data instanceof VersionBean ? (VersionBean) data : null;
		if (version == null || version.type == TYPE_NONE || TextUtils.isEmpty(version.url)
				|| version.versionCode <= AppChannelInfo.getInstance().getVersionCode()) {
			if (!onStart) {
				ToastUtils.showToast("已是最新版本");
			}
			return;
		}
		Activity activity = StoneApp.currentActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		boolean forced = version.type == TYPE_FORCED;
		String title = TextUtils.isEmpty(version.versionDesc) ? "发现新版本 " + version.versionName : version.versionDesc;
		UpdateDialog dialog = UpdateDialog.create(activity, forced, version.url, title, !forced);
		dialog.setListener(new UpdateDialog.CancelCallback() {
			@Override
			public void onCancelled() {
				onComplete();
			}
		});
		// a forced update never lets the caller go on
		waiting = true;
		dialog.show();
	}

	@Override
	protected void logError(String msg) {
		if (!onStart) {
			super.logError(msg);
		}
	}

	/** The check is over and the app may go on. */
	public void onComplete() {
	}

	/** Runs after every result. */
	public void onFinish() {
	}
}
