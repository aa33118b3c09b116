/*
 * Drives the countdown on cb.r's view. Each tick disables the view and shows the remaining whole
 * seconds through format g; for example, 59500 ms shows 59. On finish, cb.p runs and the text
 * becomes A.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.cb;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

public class QuerySmsCountdownListener implements SendSmsTimeCount.OnTimeTick {
    final cb proxy;

    public QuerySmsCountdownListener(cb proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        cb.r(proxy).setEnabled(false);
        cb.r(proxy).setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.g, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        cb.p(proxy);
        cb.r(proxy).setText(com.zenbevio.secure.c.ae.j.A);
    }
}
