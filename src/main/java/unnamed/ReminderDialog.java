/*
 * Shows the given message with a close control that dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.sellatia.app.R;

public class ReminderDialog extends LoadingDialog.BaseDialog implements View.OnClickListener {
	
	/**
	 * The message is written into the layout during construction, so each new message needs a new
	 * dialog.
	 */
	public ReminderDialog(Context context, String msg) {
		super(context);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_reminder);
		((TextView)findViewById(R.id.tv_remind)).setText(msg);
		findViewById(R.id.tv_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
			dismiss();
			break;
		}
	}

}
