/*
 * Notice dialog built in the constructor that tells the user the product is not yet on sale. Its
 * only button dismisses it. Because the views are bound at construction, the dialog can be shown
 * right away with no further setup.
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
 * 产品未开售时弹出的Dialog
 * 
 */
public class CountDownDialog extends LoadingDialog.Base {

    private TextView title;
    private TextView confirmButton;
	
	public CountDownDialog(Context context) {
		super(context);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_count_down);
		title = (TextView) findViewById(R.id.dialog_title);
		confirmButton = (TextView) findViewById(R.id.dialog_button1);
		// The message is fixed here, so callers cannot change it without editing this line.
		title.setText("产品未开售，请等待");
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
