/*
 * Handles a card lookup reply for the cb proxy, and ignores every reply while e() returns true.
 * When the reply's card number matches cb.l, a one-item list is resolved against the digit count
 * of the input. The resolved values are pushed to the proxy, and the list plus a test on n's x
 * choose between cb.o and cb.a.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.activityproxy.cb;

import java.util.List;

import org.json.JSONObject;

public class QueryCallback extends com.zenbevio.secure.e.i {
    final cb proxy;

    public QueryCallback(cb proxy, Context _context, com.zenbevio.secure.model.e requestParam, int transType) {
        super(_context, requestParam, transType);
        this.proxy = proxy;
    }

    @Override
    protected void a_(JSONObject jo) {
        super.a_(jo);
        // cb.a receives null only after the superclass has handled the JSON.
        cb.a(proxy, (com.zenbevio.secure.e.i) null);
    }

    @Override
    protected void a(Object jsonObject) {
        a_((JSONObject) jsonObject);
    }

    @Override
    public void a() {
        if (!e()) {
            Toast.makeText(proxy.a, com.zenbevio.secure.c.ae.j.bo, 1).show();
        }
    }

    @Override
    public void a(List list, String requestCardNumber) {
        if (!e()) {
            cb.a(proxy, requestCardNumber);
            // A reply for a number other than cb.l's value only stores requestCardNumber and
            // clears c, so it cannot overwrite the state for the current input.
            if (!requestCardNumber.equals(cb.l(proxy))) {
            } else if (list != null) {
                if (1 == list.size()) {
                    // Spaces are stripped before counting, so formatted input such as "6222 0212
                    // 3456" counts as 12.
                    cb.a(proxy, com.zenbevio.secure.d.d.a(list, cb.b(proxy).getText().toString().replace(" ", "").length()));
                    if (cb.m(proxy) != null) {
                        cb.a(proxy, cb.m(proxy).b, cb.m(proxy).e, cb.m(proxy).a, cb.m(proxy).f);
                        cb.b(proxy, cb.m(proxy).l);
                    }
                }
                cb.a(proxy, list);
                if (com.zenbevio.secure.d.h.a(cb.n(proxy).x)) {
                    cb.o(proxy);
                } else {
                    cb.a(proxy);
                }
            }
            // c is cleared whenever e() is false, including for a mismatched number or a null
            // list.
            proxy.c = false;
        }
    }
}
