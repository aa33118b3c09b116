/*
 * Dispatches messages to activity proxy k: what 1 calls k.j, what 2 calls k.k, and other codes are
 * ignored. The no-argument Handler constructor binds it to the Looper of the thread that creates
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ProxyHandler extends Handler {
    final com.zenbevio.secure.activityproxy.k activityProxy;

    public ProxyHandler(com.zenbevio.secure.activityproxy.k proxy) {
        this.activityProxy = proxy;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                com.zenbevio.secure.activityproxy.k.j(this.activityProxy);
                return;
            case 2:
                com.zenbevio.secure.activityproxy.k.k(this.activityProxy);
                return;
            default:
                return;
        }
    }
}
