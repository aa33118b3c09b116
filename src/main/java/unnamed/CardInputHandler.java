/*
 * Handler that maps message codes to calls on the proxy: code 1 runs bq.e, code 2 runs bq.f, and
 * any other code is ignored. The no-argument Handler constructor binds it to the looper of the
 * thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenbevio.secure.activityproxy.bq;

public class CardInputHandler extends Handler {
    final bq proxy;

    public CardInputHandler(bq proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                bq.e(proxy);
                return;
            case 2:
                bq.f(proxy);
                return;
            default:
                return;
        }
    }
}
