/*
 * On success it returns RESULT_OK with bankNo when v.a equals "VERIFY", then calls e() on the
 * proxy. On failure it runs the inherited handling and then calls clearPattern on the view from
 * v.b.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class VerifyResultCallback extends com.zenbevio.secure.e.w {
    final com.zenbevio.secure.activityproxy.v activityProxy;
    final String bankNo;

    public VerifyResultCallback(com.zenbevio.secure.activityproxy.v proxy, Context context, com.zenbevio.secure.model.e payContext, String str, String bankNo) {
        super(context, payContext, str);
        this.activityProxy = proxy;
        this.bankNo = bankNo;
    }

    @Override
    public void a(JSONObject json) {
        // equals is called on v.a, so v.a must not be null here; the proxy's e() runs whatever the
        // mode.
        if (com.zenbevio.secure.activityproxy.v.a(this.activityProxy).equals("VERIFY")) {
            Intent intent = new Intent();
            intent.putExtra("", this.bankNo);
            this.activityProxy.a.setResult(-1, intent);
        }
        this.activityProxy.e();
    }

    @Override
    public void a(JSONObject json, String retCode, String retMsg) {
        super.a(json, retCode, retMsg);
        com.zenbevio.secure.activityproxy.v.b(this.activityProxy).clearPattern();
    }
}
