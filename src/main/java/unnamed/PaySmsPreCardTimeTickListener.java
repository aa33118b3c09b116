/*
 * Keeps the pre-card dialog's code button in step with SendSmsTimeCount. Each tick disables the
 * button and shows the whole seconds left in the j.g pattern. The finish callback re-enables it
 * with the j.A label.
 */
package unnamed;

import android.widget.Button;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import java.util.Locale;

//验证码倒计时以及倒计时结束
public class PaySmsPreCardTimeTickListener implements SendSmsTimeCount.OnTimeTick {
    final PaySmsDialogPreCard card;

    public PaySmsPreCardTimeTickListener(PaySmsDialogPreCard paySmsDialogPreCard) {
        card = paySmsDialogPreCard;
    }

    public void onFinish() {
        // Resend button when codes are fetched automatically, otherwise the send button.
        Button btn = card.mIsAutoGetAuthCode ? card.mResendBtn
                : card.mSendSms;
        btn.setEnabled(true);
        btn.setText(com.zenbevio.secure.c.ae.j.A);
    }

    public void onTick(long millis) {
        Button btn = card.mIsAutoGetAuthCode ? card.mResendBtn
                : card.mSendSms;
        btn.setEnabled(false);
        // Integer division drops the remainder: 1999 ms shows 1.
        btn.setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.g, millis / 1000L));
    }
}
