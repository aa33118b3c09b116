/*
 * Text watcher that calls bq.a with bq.b's value when the text is exactly three characters long,
 * and sends message code 1 through bq.c after every edit.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.bq;

public class BankCardLengthWatcher extends com.zenbevio.secure.d.f {

    final bq proxy;

    public BankCardLengthWatcher(bq proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String cardno = s.toString();
        // once three characters are entered, hand over to the next field
        if (!com.zenbevio.secure.d.h.a(cardno)) {
            if (cardno.length() == 3) {
                bq.a(proxy, bq.b(proxy));
            }
        }
        // This is sent on every edit, including when the text is blank or has any other length.
        bq.c(proxy).obtainMessage(1).sendToTarget();
    }
}
