/*
 * Confirm-to-call dialog built entirely in the constructor, so its views exist as soon as it is
 * created. The title shows the number stored under "phone_number" in PreferenceStore, or a fixed
 * fallback when none is stored. Cancel only dismisses. The call button hands off to
 * Navigator.callService with the constructor's context, then dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.sellatia.app.R;

/**
 * 调用系统拨号器的Dialog
 * 
 */
public class CallServiceDialog extends LoadingDialog.Base {

    private TextView title;
    private TextView cancelButton;
    private TextView callButton;
	/**
	 * Field initializers run before the constructor body, so prefs is ready when the title is set.
	 */
	private PreferenceStore prefs=PreferenceStore.getInstance();
	
	
	public CallServiceDialog(final Context context) {
		super(context);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_call_service);
		title = (TextView) findViewById(R.id.dialog_title);
		cancelButton = (TextView) findViewById(R.id.dialog_button1);
	    callButton = (TextView) findViewById(R.id.dialog_button2);
		title.setText(prefs.getString("phone_number", "400-000-0000"));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.callService(context);
				dismiss();
			}
		});
	}

}
