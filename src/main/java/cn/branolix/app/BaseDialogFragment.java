package cn.branolix.app;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's dialog pages (support DialogFragment): no title, transparent window, shown
 * over an activity with show(activity).
 */
public class BaseDialogFragment extends DialogFragment {

	public BaseDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return dialog;
	}

	/** Shows the dialog over the activity (tag: the class name). */
	public void show(FragmentActivity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.getSupportFragmentManager().beginTransaction()
				.add(this, getClass().getSimpleName())
				.commitAllowingStateLoss();
	}
}
