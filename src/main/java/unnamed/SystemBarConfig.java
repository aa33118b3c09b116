package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar of an activity (API 21 and up draw the colour themselves).
 */
public class SystemBarConfig {
	private final Activity activity;
	private boolean statusBarEnabled;
	private int statusBarColor;

	public SystemBarConfig(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarEnabled(boolean enabled) {
		statusBarEnabled = enabled;
		apply();
	}

	/** a colour resource id, or a colour value */
	public void setStatusBarColor(int colorOrRes) {
		int color = colorOrRes;
		try {
			color = activity.getResources().getColor(colorOrRes);
		} catch (Resources.NotFoundException e) {
			// not a resource: a colour value
		}
		statusBarColor = color;
		apply();
	}

	private void apply() {
		if (!statusBarEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(statusBarColor);
	}
}
