/*
 * On tap, makes the code field focusable and focuses it, then asks the dialog to send the SMS
 * again, step for step like PaySelectSmsSendClickListener.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsResendClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;
    public PaySelectSmsResendClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        dialog.mAuthCodeEdit.setFocusable(true);
        dialog.mAuthCodeEdit.requestFocus();
        dialog.sendSms();
    }
}
