/*
 * Connects VerifyCodeReceiver to an InputSmsEditText. doIntercept asks the field to pull a code
 * from a message with getVerifyCode, and onVerifyCodeIntercept places a code into the field.
 */
package unnamed;

import android.text.TextUtils;

import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.VerifyCodeReceiver;

public class SmsInterceptListener implements VerifyCodeReceiver.VerifyCodeInterceptListener {
    final InputSmsEditText editText;

    public SmsInterceptListener(InputSmsEditText inputSmsEditText) {
        this.editText = inputSmsEditText;
    }

    @Override // com.zenbevio.secure.widget.VerifyCodeReceiver.VerifyCodeInterceptListener
    public void onVerifyCodeIntercept(String str) {
        // A code is filled in only when the field is blank after trimming, so text already typed
        // is never overwritten.
        if (TextUtils.isEmpty(this.editText.getText().toString().trim())) {
            this.editText.setText(str);
        }
    }

    @Override // com.zenbevio.secure.widget.VerifyCodeReceiver.VerifyCodeInterceptListener
    public String doIntercept(String str) {
        return this.editText.getVerifyCode(str);
    }
}
