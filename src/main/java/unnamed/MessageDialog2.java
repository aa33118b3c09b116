/*
 * Message dialog with a title, optional icon, message text and one or two buttons. By default both
 * buttons call this class's `onClick`, which dismisses the dialog and then notifies the
 * `ActionListener`. A setter given a non-null `View.OnClickListener` replaces that default for its
 * button, so dismissing then becomes that listener's job. Adding a negative button also makes the
 * divider visible and gives the positive button a left-corner background, laying out the two
 * buttons as a pair.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.view.XTextView;

import com.sellatia.app.R;

/**
 * 信息提示对话框
 */
public class MessageDialog2 extends LoadingDialog.BaseDialog implements View.OnClickListener {

	public TextView titleView;
	public TextView positiveButton;
	public TextView negativeButton;
	public ImageView iconView;
	public XTextView messageView;
	public LinearLayout backgroundLayout;
	public LinearLayout lineLayout;

	private View dividerView;

	private ActionListener listener;

	public MessageDialog2(Context context) {
		super(context);
		// Width fills the screen, height wraps the content, and the dialog is centred.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_message);

		titleView = (TextView) findViewById(R.id.dialog_title);
		positiveButton = (TextView) findViewById(R.id.dialog_button1);
		negativeButton = (TextView) findViewById(R.id.dialog_button2);
		iconView = (ImageView) findViewById(R.id.dialog_image);
		messageView = (XTextView) findViewById(R.id.dialog_message);
		dividerView = findViewById(R.id.dialog_divider);
		backgroundLayout = (LinearLayout) findViewById(R.id.dialog_background);
		lineLayout = (LinearLayout) findViewById(R.id.dialog_line);

		// Default handling for both buttons: dismiss, then call `listener`. The button setters
		// below may override this.
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	/**
	 * A null listener keeps the default dismiss-and-notify behaviour; only the label changes.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		if (listener != null) {
			positiveButton.setOnClickListener(listener);
		}
	}

	public void setPositiveButtonWithColor(String text, int color, View.OnClickListener listener) {
	    positiveButton.setText(text);
	    positiveButton.setTextColor(color);
	    if (listener != null) {
	        positiveButton.setOnClickListener(listener);
	    }
	}
	
	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		// Making the negative button visible also makes the divider visible and switches the
		// positive button to a left-rounded background.
		positiveButton.setBackgroundResource(R.drawable.dialog_corner_left);
		dividerView.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);

		if (listener != null) {
			negativeButton.setOnClickListener(listener);
		}
	}

	public void setNegativeButtonWithColor(String text, int color, View.OnClickListener listener) {
	    negativeButton.setText(text);
		negativeButton.setTextColor(color);

		positiveButton.setBackgroundResource(R.drawable.dialog_corner_left);
		dividerView.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);

		if (listener != null) {
			negativeButton.setOnClickListener(listener);
		}
	}
	
	//style positiveButton
	public void setPositiveButtonStyled(String text, Context context) {
	    positiveButton.setText(text);
	    positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFF52735));
	}
	
	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	/**
	 * The message is passed to the base dialog as well as shown in `messageView`.
	 */
	public void setMessage(String message) {
		super.setMessage(message);
		messageView.setText(message);
	}
	
	public void setMessage(Spanned message) {
	    super.setMessage(message);
	    messageView.setText(message);
	}

	/**
	 * Like setMessage, with the message text in the given colour ("#RRGGBB").
	 */
	public void setMessageWithColor(String message, String color) {
		// `Color.parseColor` throws `IllegalArgumentException` if `color` is not a recognised
		// colour string.
		setMessage(message);
		messageView.setTextColor(android.graphics.Color.parseColor(color));
	}

	public void setIconResource(int resourceId) {
		iconView.setImageResource(resourceId);
		iconView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Does not call super, so only the layout's title view changes.
	 */
	@Override
	public void setTitle(CharSequence title) {
	    titleView.setText(title);
	}

	public void setTitleStyle(CharSequence title, int textColor, int textSize) {
	    titleView.setText(title);
	    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	    titleView.setTextColor(textColor);
	    // `TextView.setTextSize(float)` interprets the value as scaled pixels (sp).
	    titleView.setTextSize(textSize);
	}
	
	public void setMessageStyle(String message, int textColor, int textSize) {
	    super.setMessage(message);
		messageView.setText(message);
		messageView.setTextColor(textColor);
		messageView.setTextSize(textSize);
	}
	
	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public interface ActionListener {
		void onClick();
	}

	/**
	 * Dismisses before notifying, so the listener runs with the dialog already closing.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.onClick();
		}
	}
}
