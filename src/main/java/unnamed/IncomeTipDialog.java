/*
 * Fixed explanatory dialog, built in the constructor, saying what the cumulative income total
 * includes. Its only button dismisses it, and the views are ready as soon as the dialog is
 * created.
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
 * 累计收益说明的Dialog
 */
public class IncomeTipDialog extends LoadingDialog.Base {

    private TextView title;
    private TextView confirmButton;
	
	public IncomeTipDialog(Context context) {
		super(context);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_income);
		title = (TextView) findViewById(R.id.dialog_title);
		confirmButton = (TextView) findViewById(R.id.dialog_button1);
		// The explanation text is fixed here. Changing what the total covers means editing this
		// string.
		title.setText("累计收益总额包括定期产品已收收益，使用返现券获得的返现奖励以及获得的活动奖励");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
