package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog (a spinner with a message) shown while a request runs, plus the
 * dialog bases the app's dialogs extend.
 */
public class LoadingDialog {

	private static Spinner current;

	private static class Spinner extends Dialog {
	private TextView messageView;

	Spinner(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(pad / 2f);
		layout.setBackgroundDrawable(bg);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(pad, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	void setText(String message) {
		messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
	}
	}

	/**
	 * Shows the loading dialog over the given (activity) context; one at a time.
	 */
	public static void show(Context context, String message, boolean cancelable) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		try {
			if (current != null && current.isShowing() && current.getContext() != null) {
				dismiss();
			}
			current = new Spinner(context);
			current.setText(message);
			current.setCancelable(cancelable);
			current.show();
		} catch (Exception e) {
			// a non-activity context cannot show a window
			current = null;
		}
	}

	public static void dismiss(Context context) {
		dismiss();
	}

	public static void dismiss() {
		Spinner dialog = current;
		current = null;
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception ignored) {
			}
		}
	}

	public static boolean isLoading() {
		return current != null && current.isShowing();
	}

	/**
	 * Base of the app's own dialogs.
	 */
	public static class Base extends Dialog {
		/**
		 * The click listener the dialogs' views take (View.OnClickListener); it stands before the
		 * DialogInterface one a Dialog inherits, which no dialog here uses.
		 */
		public interface OnClickListener extends View.OnClickListener {
		}

		public Base(Context context) {
			super(context);
		}

		public Base(Context context, int themeResId) {
			super(context, themeResId);
		}
	}

	/**
	 * Base of the message dialogs: keeps the message the subclass shows.
	 */
	public static class BaseDialog extends Base {
		private CharSequence message;

		public BaseDialog(Context context) {
			super(context);
		}

		public BaseDialog(Context context, int themeResId) {
			super(context, themeResId);
		}

		public void setMessage(CharSequence message) {
			this.message = message;
		}

		public CharSequence getMessage() {
			return message;
		}
	}
}
