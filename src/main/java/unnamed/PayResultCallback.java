package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BankPayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay task callback for the bank card form; turns the server reply into a PayResult.
 */
public class PayResultCallback extends BankPayTask
{
    final BankCardInfoProxy activityProxy;
    final String payToken;

    public PayResultCallback(BankCardInfoProxy proxy, Context mContext, PayOrder mdata, String hint, BankItem data, String token)
    {
        super(mContext, mdata, hint, data);
        payToken = token;
        activityProxy = proxy;
    }

    @Override
    public void onSpecialCode()
    {
    }

    @Override
    public void onSuccess(JSONObject data)
    {
        // With an empty token no result reaches the handler at all.
        if (payToken.length() > 0) {
            // Copies only these fields; partner_sign_type and partner_sign are renamed to
            // sign_type and sign, and missing keys become empty strings.
            JSONObject json = new JSONObject();
            try {
                json.put("ret_code", data.optString("ret_code", ""));
                json.put("ret_msg", data.optString("ret_msg", ""));
                json.put("sign_type", data.optString("partner_sign_type", ""));
                json.put("sign", data.optString("partner_sign", ""));
                json.put("oid_partner", data.optString("oid_partner", ""));
                json.put("user_id", data.optString("user_id", ""));
                json.put("result_sign", data.optString("result_sign", ""));
                json.put("no_agree", data.optString("no_agree", ""));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            PayResult result = new PayResult(json.toString());
            resultHandler.onResult(result);
        }
    }

    @Override
    public void onFailure(JSONObject data, String ret_code, String ret_msg)
    {
        // Codes ending in this suffix go to onSpecialCode, which does nothing here.
        if (ret_code.endsWith("888888")) {
            onSpecialCode();
        } else if (data.optString("binary_help", "").indexOf("1") >= 0) {
            onHelp(data);
        } else {
            BankCardInfoProxy.showFailure(activityProxy, data);
        }
    }

    @Override
    public void onHelp(JSONObject data)
    {
        BankCardInfoProxy.showBinaryHelp(activityProxy, data.optString("binary_help", ""));
    }
}
