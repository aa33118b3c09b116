/*
 * Updates PaySmsDialog's single send button from SendSmsTimeCount. Each tick disables it and shows
 * the seconds left in the j.g pattern. At the end it is re-enabled with a fixed literal label.
 */
package unnamed;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

import java.util.Locale;

//验证码倒计时以及倒计时结束
public class PaySmsTimeTickListener implements SendSmsTimeCount.OnTimeTick {
    final PaySmsDialog dialog;

    public PaySmsTimeTickListener(PaySmsDialog this_) {
        dialog = this_;
    }

    public void onFinish() {
        dialog.mSendSms.setEnabled(true);
        dialog.mSendSms.setText("获取");
    }

    public void onTick(long millis) {
        dialog.mSendSms.setEnabled(false);
        // millis / 1000 rounds down: 4500 ms shows 4.
        dialog.mSendSms.setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.g, (millis / 1000L)));
    }
}
