/*
 * Drives the countdown on bq.h's view. Each tick disables the view and shows the remaining whole
 * seconds through format g; for example, 59500 ms shows 59. On finish, bq.e runs and the text
 * becomes A.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.bq;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

public class SmsCountdownListener implements SendSmsTimeCount.OnTimeTick {
    final bq proxy;

    public SmsCountdownListener(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        bq.h(proxy).setEnabled(false);
        bq.h(proxy).setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.g, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        bq.e(proxy);
        bq.h(proxy).setText(com.zenbevio.secure.c.ae.j.A);
    }
}
