package unnamed;

import cn.branolix.app.ui.StartActivity;

/**
 * Starts the start screen's work (the permission chain) once its first frame is posted.
 */
public class DelayedStartTask implements Runnable {
	private final StartActivity activity;

	private DelayedStartTask(StartActivity activity) {
		this.activity = activity;
	}

	public static DelayedStartTask create(StartActivity activity) {
		return new DelayedStartTask(activity);
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.startPermissionChain();
		}
	}
}
