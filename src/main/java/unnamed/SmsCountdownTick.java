/*
 * Drives the send-SMS button during a countdown: each tick disables it and shows the whole seconds
 * left, and finishing re-evaluates button state and sets the resend label.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.resource.Res.Strings;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

public class SmsCountdownTick implements SendSmsTimeCount.OnTimeTick {
    final CardPayProxy owner;

    public SmsCountdownTick(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
    public void onFinish() {
        CardPayProxy.updateButtonState(owner);
        CardPayProxy.getSendSmsButton(owner).setText(Strings.RESEND_SMS);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CardPayProxy.getSendSmsButton(owner).setEnabled(false);
        // Integer division drops the remainder, e.g. 59900 ms shows 59.
        CardPayProxy.getSendSmsButton(owner).setText(String.format(Locale.getDefault(), Strings.SMS_COUNTDOWN_FORMAT, millisUntilFinished / 1000));
    }
}
