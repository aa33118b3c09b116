/*
 * Forwards each tap on the send-code button to the dialog's sendSms.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialog;

public class PaySmsSendClickListener implements View.OnClickListener {
    final PaySmsDialog dialog;

    public PaySmsSendClickListener(PaySmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        dialog.sendSms();
    }

}
