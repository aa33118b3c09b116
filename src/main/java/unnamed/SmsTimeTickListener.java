/*
 * Drives the button from k.l during the SMS countdown. Each tick disables it and shows the
 * remaining whole seconds with format j.g. At the end it calls k.j and sets the text to j.A.
 */
package unnamed;

import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

public class SmsTimeTickListener implements SendSmsTimeCount.OnTimeTick {
    final com.zenbevio.secure.activityproxy.k activityProxy;

    public SmsTimeTickListener(com.zenbevio.secure.activityproxy.k proxy) {
        this.activityProxy = proxy;
    }

    @Override // com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick
    public void onFinish() {
        com.zenbevio.secure.activityproxy.k.j(this.activityProxy);
        com.zenbevio.secure.activityproxy.k.l(this.activityProxy).setText(com.zenbevio.secure.c.ae.j.A);
    }

    @Override // com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick
    public void onTick(long millis) {
        com.zenbevio.secure.activityproxy.k.l(this.activityProxy).setEnabled(false);
        // Integer division truncates, so 4999 ms shows 4 seconds.
        com.zenbevio.secure.activityproxy.k.l(this.activityProxy).setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.g, Long.valueOf(millis / 1000)));
    }
}
