/*
 * Turns a successful response into a PayResult built from selected response fields and reports it
 * through the inherited e, but only when signData is non-empty. Error replies keep the superclass
 * behaviour, a() does nothing, and c(JSONObject) passes the binary_help value, or "" if it is
 * absent, to bq.a.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.bq;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultSignCallback extends com.zenbevio.secure.e.u_2 {
    final bq activityProxy;
    final String signData;

    public ResultSignCallback(bq proxy, Context context, com.zenbevio.secure.model.e params, String requestData, String signData) {
        super(context, params, requestData);
        this.activityProxy = proxy;
        this.signData = signData;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(JSONObject json) {
        if (this.signData.length() > 0) {
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("ret_code", json.optString("ret_code", ""));
                jsonobj.put("ret_msg", json.optString("ret_msg", ""));
                // The response's partner_sign_type and partner_sign are renamed to sign_type and
                // sign. Missing keys become empty strings, while repayment_no is added only when
                // present.
                jsonobj.put("sign_type", json.optString("partner_sign_type", ""));
                jsonobj.put("sign", json.optString("partner_sign", ""));
                jsonobj.put("oid_partner", json.optString("oid_partner", ""));
                jsonobj.put("user_id", json.optString("user_id", ""));
                jsonobj.put("result_sign", json.optString("result_sign", ""));
                if (json.has("repayment_no")) {
                    jsonobj.put("repayment_no", json.optString("repayment_no", ""));
                }
                jsonobj.put("no_agree", json.optString("no_agree", ""));
            } catch (JSONException ex) {
                // The exception is only printed, so the result is still sent with the keys that
                // were put before the failure.
                ex.printStackTrace();
            }
            e.a(new PayResult(jsonobj.toString()));
        }
    }

    @Override
    public void a(JSONObject json, String retCode, String retMsg) {
        super.a(json, retCode, retMsg);
    }

    @Override
    public void c(JSONObject json) {
        bq.a(this.activityProxy, json.optString("binary_help", ""));
    }
}
