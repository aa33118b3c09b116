/*
 * Extends p for activity proxy k. On an error code it finishes the object from k.h unless it is
 * already finished. It then passes k.i to h.b and shows retMsg in a MessageDialog whose button
 * uses DismissClickListener2. On a JSON result it passes the no_agree value to k.a.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import org.json.JSONObject;

public class DialogErrorCallback extends com.zenbevio.secure.e.p {
    final com.zenbevio.secure.activityproxy.k activityProxy;

    public DialogErrorCallback(com.zenbevio.secure.activityproxy.k proxy, Context context, com.zenbevio.secure.model.e payContext, BankCard bankCard) {
        super(context, payContext, bankCard);
        this.activityProxy = proxy;
    }

    @Override
    public void a(String retCode, String retMsg) {
        // The isFinish check keeps finish from being called a second time.
        if (!com.zenbevio.secure.activityproxy.k.h(this.activityProxy).isFinish()) {
            com.zenbevio.secure.activityproxy.k.h(this.activityProxy).finish();
        }
        com.zenbevio.secure.d.h.b(com.zenbevio.secure.activityproxy.k.i(this.activityProxy));
        com.zenbevio.secure.activityproxy.k.a(this.activityProxy, MessageDialog.show(this.activityProxy.a, retMsg, null, new DismissClickListener2(this)));
        com.zenbevio.secure.activityproxy.k.i(this.activityProxy).title(com.zenbevio.secure.c.ae.j.M);
    }

    @Override
    public void a(JSONObject json) {
        // A missing no_agree key yields an empty string rather than null.
        com.zenbevio.secure.activityproxy.k.a(this.activityProxy, json.optString("no_agree", ""));
    }
}
