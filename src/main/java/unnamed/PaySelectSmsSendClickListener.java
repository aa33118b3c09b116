/*
 * Makes the code field focusable and focuses it before sendSms runs, so the field already has
 * input focus when the code is requested.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsSendClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;

    public PaySelectSmsSendClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }


    //获取验证码
    public void onClick(View view) {
        dialog.mAuthCodeEdit.setFocusable(true);
        dialog.mAuthCodeEdit.requestFocus();
        dialog.sendSms();
    }
}
