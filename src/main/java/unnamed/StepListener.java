/*
 * Handles step positions reported through the ah.a interface. Only position 3 calls cb.a; every
 * other position is ignored.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.cb;

public class StepListener implements com.zenbevio.secure.c.ah.a {
    final cb proxy;

    public StepListener(cb proxy) {
        this.proxy = proxy;
    }

    @Override
    public void a(int position) {
        switch (position) {
            case 3:
                cb.a(proxy);
                return;
            default:
                return;
        }
    }
}
