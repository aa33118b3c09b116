/*
 * Text watcher that sends message code 2 through bq.c after every edit, without looking at the
 * text.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.bq;

public class MessageSendWatcher extends com.zenbevio.secure.d.f {

    final bq proxy;

    public MessageSendWatcher(bq proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        bq.c(proxy).obtainMessage(2).sendToTarget();
    }
}
