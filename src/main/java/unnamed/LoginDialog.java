/*
 * Dialog with phone-number and verification-code inputs. All views are bound in onCreate, so they
 * are null until the dialog is first shown. Touches outside the dialog do not close it. Only the
 * cancel button is acted on in onClick, where it dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.sellatia.app.R;

/**
 * 输入手机号和验证码的对话框
 */
public class LoginDialog extends LoadingDialog.Base implements OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView cancelButton;
    private TextView submitButton;
   
	
	public LoginDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Outside taps are ignored. The back key can still cancel, because the dialog stays
		// cancelable.
		setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_login);
		phoneInput=(EditText) findViewById(R.id.et_iphone_number);
		codeInput=(EditText) findViewById(R.id.et_code);
		getCodeButton=(TextView) findViewById(R.id.tv_obtaion_code);
		cancelButton=(TextView) findViewById(R.id.tv_cancel);
		submitButton=(TextView) findViewById(R.id.tv_submit);
		
		getCodeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The get-code and submit buttons also route here but fall to default.
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

}
