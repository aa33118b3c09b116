/*
 * Cleans a short entry as the user types and enables the view from y.b only when the text, spaces
 * removed, is four characters long. It runs the parent f handling first, then writes any cleaned
 * text into the field returned by y.a.
 */
package unnamed;

import android.text.Editable;

public class CardNumberWatcher extends com.zenbevio.secure.d.f {
    final com.zenbevio.secure.activityproxy.y activityProxy;

    public CardNumberWatcher(com.zenbevio.secure.activityproxy.y proxy) {
        this.activityProxy = proxy;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        String text = editable.toString();
        // Below four characters, lowercase x is stripped, so "12x" becomes "12"; the next check
        // does the same for uppercase X.
        if (!com.zenbevio.secure.d.h.a(text) && text.contains("x") && text.length() < 4) {
            com.zenbevio.secure.activityproxy.y.a(this.activityProxy).setText(text.replaceAll("x", ""));
        }
        if (!com.zenbevio.secure.d.h.a(text) && text.contains("X") && text.length() < 4) {
            com.zenbevio.secure.activityproxy.y.a(this.activityProxy).setText(text.replaceAll("X", ""));
        }
        // At exactly four characters an uppercase X is kept but lowercased, so "123X" becomes
        // "123x".
        if (!com.zenbevio.secure.d.h.a(text) && text.contains("X") && text.length() == 4) {
            com.zenbevio.secure.activityproxy.y.a(this.activityProxy).setText(text.replace("X", "x"));
        }
        // Spaces do not count toward the length: "12 34" counts as four characters and enables the
        // view; when h.a returns true, the view is always disabled.
        if (com.zenbevio.secure.d.h.a(text) || text.replaceAll(" ", "").length() != 4) {
            com.zenbevio.secure.activityproxy.y.b(this.activityProxy).setEnabled(false);
        } else {
            com.zenbevio.secure.activityproxy.y.b(this.activityProxy).setEnabled(true);
        }
    }
}
