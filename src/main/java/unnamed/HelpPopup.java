/*
 * Popup that shows a help message in a TextView sized to fit its text, with a background whose
 * arrow sits left or right (arrowMode 1 or 2). showLeftArrow and showRightArrow set the text,
 * background and size, and the constructor starts in left mode. showAtAnchor places the popup just
 * above the anchor's right edge with the top-style background. The showAsDropDown override picks
 * the top or bottom background after the framework decides which side of the anchor the popup
 * lands on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellatia.app.R;

/**
 * 帮助窗口
 * 
 */
public class HelpPopup extends PopupWindow {

	/**
	 * 1 means left arrow. Any other value is treated as right by every method that reads it.
	 */
	private int arrowMode;
	private TextView helpText;

	@SuppressLint("InflateParams")
	public HelpPopup(Context context, String helpMsg) {
		View popup = LayoutInflater.from(context).inflate(
				R.layout.window_help, null);
		helpText = (TextView) popup.findViewById(R.id.window_help);
		setContentView(popup);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		showLeftArrow(helpMsg);
	}

	public void showLeftArrow(String msg) {
		arrowMode = 1;
		helpText.setBackgroundResource(R.drawable.popup_window_bg);
		helpText.setText(msg);
		// measure(0, 0) passes UNSPECIFIED specs, so the text takes its natural size. The popup is
		// then sized to that, which has to happen before any show call that reads getHeight().
		helpText.measure(0, 0);
		setWidth(helpText.getMeasuredWidth());
		setHeight(helpText.getMeasuredHeight());
	}

	public void showRightArrow(String msg) {
		arrowMode = 2;
		helpText.setBackgroundResource(R.drawable.popup_window_bg_right);
		helpText.setText(msg);
		helpText.measure(0, 0);
		setWidth(helpText.getMeasuredWidth());
		setHeight(helpText.getMeasuredHeight());
	}

	public void showAtAnchor(View v) {
		if (arrowMode == 1) {
			helpText.setBackgroundResource(R.drawable.popup_window_bg_top);
		} else {
			helpText.setBackgroundResource(R.drawable.popup_window_bg_right_top);
		}
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		// x = anchor left + anchor width − 30dp, and y = anchor top − popup height, so the popup's
		// bottom touches the anchor's top. For example, an anchor at x 100 with width 200 at
		// density 3 gives x = 100 + 200 − 90 = 210.
		int offset = ToastUtils.dp2px(v.getContext(), 30);
		showAtLocation(v, Gravity.TOP | Gravity.LEFT,
				location[0] + v.getWidth() - offset, location[1] - getHeight());
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// isAboveAnchor() is only known after the popup has been placed, so the background is
		// chosen after the super call.
		super.showAsDropDown(anchor, xoff, yoff);
		if (isAboveAnchor()) {
			if (arrowMode == 1) {
				helpText.setBackgroundResource(R.drawable.popup_window_bg_top);
			} else {
				helpText.setBackgroundResource(R.drawable.popup_window_bg_right_top);
			}
		} else {
			if (arrowMode == 1) {
				helpText.setBackgroundResource(R.drawable.popup_window_bg);
			} else {
				helpText.setBackgroundResource(R.drawable.popup_window_bg_right);
			}
		}
	}
}
