// Stand-in for the payment SDK: its payer. It never charges anything. Every order is answered as
// not paid (ret_code 1006, the SDK's own "user cancelled" result) unless a test's own call to
// setPaidForTest(true) has set it to paid.
package com.zenbevio.pay.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

import java.io.Serializable;

public class MobileSecurePayer {
    private static volatile boolean paidForTest;

    /**
     * Used only by tests: makes the following payments answer as paid (ret_code 0000).
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Checks the order and posts the SDK's answer to the handler as message {@code what}, with the
     * result JSON under "result" and the callback under "callback". Returns false when the order
     * is not a JSON object.
     */
    public boolean pay(String data, Handler handler, int what, Activity activity, boolean isTest, Serializable callback) {
        JSONObject order;
        try {
            order = new JSONObject(data);
        } catch (Exception e) {
            post(handler, what, PayResult.a("json").b(), callback);
            return false;
        }
        String missing = firstMissing(order, "no_order", "money_order", "oid_partner", "sign");
        String result;
        if (missing != null) {
            result = PayResult.a(missing).b();
        } else if (paidForTest) {
            result = paidResult(order);
        } else {
            result = new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}").b();
        }
        post(handler, what, result, callback);
        return true;
    }

    private static String firstMissing(JSONObject order, String... keys) {
        for (String key : keys) {
            if (order.optString(key, "").length() == 0) {
                return key;
            }
        }
        return null;
    }

    private static String paidResult(JSONObject order) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", "0000");
            json.put("ret_msg", "");
            json.put("result_pay", "SUCCESS");
            json.put("oid_partner", order.optString("oid_partner"));
            json.put("no_order", order.optString("no_order"));
            json.put("dt_order", order.optString("dt_order"));
            json.put("money_order", order.optString("money_order"));
            json.put("oid_paybill", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void post(Handler handler, int what, String result, Serializable callback) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putSerializable("callback", callback);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
