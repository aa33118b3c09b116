/*
 * Text watcher that sends message code 2 through cb.c after an edit, but only while cb.j's text is
 * non-empty; clearing that text sends nothing.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.cb;

public class CardInputWatcher extends com.zenbevio.secure.d.f {
    final cb proxy;

    public CardInputWatcher(cb proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (cb.j(proxy).length() > 0) {
            cb.c(proxy).obtainMessage(2).sendToTarget();
        }
    }
}
