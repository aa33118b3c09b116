/*
 * Reacts to the outcome of a bank-card check request. A successful lookup reopens BaseActivity in
 * the PayMain proxy mode and closes the current activity. Errors either fall through to the
 * superclass handler or are reported through the inherited f as a PayResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.bj;
import com.zenbevio.secure.model.PayResult;

import java.util.List;

import org.json.JSONObject;

public class BankCardCheckCallback extends com.zenbevio.secure.e.i {
    final bj proxy;

    public BankCardCheckCallback(bj proxy, Context context, com.zenbevio.secure.model.e requestParam, String requestData) {
        super(context, requestParam, requestData);
        this.proxy = proxy;
    }

    @Override
    public void a() {
        f.a(new PayResult("{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
    }

    @Override
    public void a(List list, String cardNumber) {
        Intent intent = new Intent(proxy.a, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayMain");
        proxy.a.startActivity(intent);
        // Finishing right after starting the new activity keeps the check screen out of the back
        // stack.
        proxy.a.finish();
    }

    @Override
    public void a(JSONObject json, String retCode, String retMsg) {
        // A blank code, or any code other than NOT_SUPPORT_BANKCARD, takes this branch and always
        // reaches the superclass handler. When D is "2", a 1008 result is reported first. Only the
        // unsupported-card code forwards the server JSON unchanged.
        if (com.zenbevio.secure.d.h.a(retCode) || !com.zenbevio.secure.e.m.NOT_SUPPORT_BANKCARD.m.equals(retCode)) {
            if (bj.d(proxy).D.equals("2")) {
                f.a(new PayResult("{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
            }
            super.a(json, retCode, retMsg);
            return;
        }
        f.a(new PayResult(json.toString()));
    }
}
