/*
 * Forwards each tap on the send-code button to the pre-card dialog's sendSms, exactly as its
 * resend listener does.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

public class PaySmsPreCardSendClickListener implements View.OnClickListener {
    final PaySmsDialogPreCard card;

    public PaySmsPreCardSendClickListener(PaySmsDialogPreCard paySmsDialogPreCard) {
        card = paySmsDialogPreCard;
    }
    //获取验证码
    public void onClick(View view) {
        card.sendSms();
    }
}
