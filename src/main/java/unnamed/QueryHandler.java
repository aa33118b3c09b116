/*
 * Handler that maps message codes to calls on the proxy: code 1 calls cb.p, code 2 calls cb.q, and
 * other codes are ignored. The no-argument constructor binds it to the creating thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenbevio.secure.activityproxy.cb;

public class QueryHandler extends Handler {
    final cb proxy;

    public QueryHandler(cb proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                cb.p(proxy);
                return;
            case 2:
                cb.q(proxy);
                return;
            default:
                return;
        }
    }
}
