/*
 * Handles the reply to a pay-check request for the bj proxy. On success, the superclass sees the
 * pay data first. The data is then handed to bj.a(proxy), the value read back through its b() is
 * stored through bj.a, and bj.f continues the flow. Errors are reported as a PayResult through
 * bj.a(proxy).
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.bj;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public class PayCheckCallback extends com.zenbevio.secure.e.o {
    final bj proxy;

    public PayCheckCallback(bj proxy, Context context, com.zenbevio.secure.model.f orderParam, String requestData) {
        super(context, orderParam, requestData);
        this.proxy = proxy;
    }

    @Override
    public void a(com.zenbevio.secure.model.d payData) {
        super.a(payData);
        bj.a(proxy).a(payData);
        bj.a(proxy, bj.a(proxy).b());
        bj.f(proxy);
    }

    @Override
    public void a(JSONObject json, String retCode, String retMsg) {
        // Four known codes map to fixed results: 1001, 1009, 1010 and 1008. Otherwise the server
        // JSON is reported only when both the code and the message are non-blank; anything else
        // falls back to 9999.
        if (com.zenbevio.secure.e.m.CODE_PAY_SIGN_INVALID.m.equals(retCode)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1001','ret_msg':'商户请求签名错误'}"));
        } else if (com.zenbevio.secure.e.m.NETWORK_CONN_TIMEOUT.m.equals(retCode)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1009','ret_msg':'网络连接超时，请检查网络设置'}"));
        } else if (com.zenbevio.secure.e.m.TRADER_APP_ID_ILLEGAL.m.equals(retCode)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1010','ret_msg':'该app[app_id]未在连连支付报备'}"));
        } else if (com.zenbevio.secure.e.m.SIGN_CARD_UNSUPPORT.m.equals(retCode)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
        } else if (!com.zenbevio.secure.d.h.a(retCode) && !com.zenbevio.secure.d.h.a(retMsg)) {
            bj.a(proxy).a(new PayResult(json.toString()));
        } else {
            bj.a(proxy).a(new PayResult("{'ret_code':'9999','ret_msg':'交易异常，请联系客服'}"));
        }
    }
}
