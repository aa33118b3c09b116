/*
 * Forwards each tap on the resend button to the pre-card dialog's sendSms, with no focus change,
 * unlike the PaySelectSms resend listener.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

public class PaySmsPreCardResendClickListener implements View.OnClickListener {
    final PaySmsDialogPreCard card;

    public PaySmsPreCardResendClickListener(PaySmsDialogPreCard paySmsDialogPreCard) {
        card = paySmsDialogPreCard;
    }

    public void onClick(View view) {
        card.sendSms();
    }
}
