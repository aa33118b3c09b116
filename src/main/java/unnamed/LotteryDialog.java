/*
 * Dialog that shows lottery content text and has a cancel button that dismisses it. Its views are
 * bound in onCreate, so setContent only has an effect after the dialog has been shown. Touches
 * outside the dialog do not close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.sellatia.app.R;

/**
 * 显示抽奖内容的Dialog
 * 
 */
public class LotteryDialog extends Dialog  {
    private TextView contentView;
    private TextView cancelButton;
	
	public LotteryDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_lotter);
		contentView=(TextView) findViewById(R.id.tv_content);
		cancelButton=(TextView) findViewById(R.id.tv_cancel);
		// Outside taps are disabled above, so this button and the back key are the ways to close
		// it.
		cancelButton.setOnClickListener(v -> dismiss());
		
	}
	
	public void setContent(CharSequence str){
		// contentView is null before onCreate, so a call made before show is dropped rather than
		// stored for later.
		if(contentView!=null){
			contentView.setText(str);
		}
	}
}
