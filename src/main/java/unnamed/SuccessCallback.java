/*
 * On success from v it calls h.a with message j.aD and sets the activity result to -1, the value
 * of RESULT_OK. It then calls e() on activity proxy v.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class SuccessCallback extends com.zenbevio.secure.e.v {
    final com.zenbevio.secure.activityproxy.v activityProxy;

    public SuccessCallback(com.zenbevio.secure.activityproxy.v proxy, Context context, com.zenbevio.secure.model.e payContext, String str) {
        super(context, payContext, str);
        this.activityProxy = proxy;
    }

    @Override
    public void a(JSONObject json) {
        com.zenbevio.secure.d.h.a(this.activityProxy.a, com.zenbevio.secure.c.ae.j.aD, 0);
        this.activityProxy.a.setResult(-1);
        this.activityProxy.e();
    }
}
