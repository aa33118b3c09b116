/*
 * Handles the reply to a pay-order request. On success a new model.d is stored on the proxy, its a
 * and s are filled from the response's d and f, it is passed to bj.a(proxy), and bj.c continues
 * the flow. Any error forwards the server JSON unchanged as the PayResult.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.bj;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public class PayOrderCallback extends com.zenbevio.secure.e.n {
    final bj activityProxy;

    public PayOrderCallback(bj activityProxy, Context context, com.zenbevio.secure.model.f orderParam, String requestData) {
        super(context, orderParam, requestData);
        this.activityProxy = activityProxy;
    }

    @Override
    public void a(com.zenbevio.secure.model.h response) {
        super.a(response);
        bj.a(activityProxy).a(response);
        bj.a(activityProxy, new com.zenbevio.secure.model.d());
        bj.b(activityProxy).a = response.d;
        bj.b(activityProxy).s = response.f;
        bj.a(activityProxy).a(bj.b(activityProxy));
        bj.c(activityProxy);
    }

    @Override
    public void a(JSONObject json, String retCode, String retMsg) {
        bj.a(activityProxy).a(new PayResult(json.toString()));
    }
}
