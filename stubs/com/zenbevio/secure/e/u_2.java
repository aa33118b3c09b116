// Stand-in for the payment SDK: the bank pay request of the card form (obfuscated name of task.BankPayTask).
package com.zenbevio.secure.e;

import android.content.Context;

import org.json.JSONObject;

public class u_2 extends Request {
    public com.zenbevio.secure.model.e e;
    protected final String data;

    public u_2(Context context, com.zenbevio.secure.model.e session, String data) {
        super(context);
        this.e = session;
        this.data = data;
    }

    public void a() {
    }

    /** success */
    public void a(JSONObject json) {
    }

    /** failure: the help flag goes to c(json), anything else ends as the session's result */
    public void a(JSONObject json, String retCode, String retMsg) {
        if (json.optString("binary_help", "").indexOf("1") >= 0) {
            c(json);
        } else if (e != null) {
            e.a(new com.zenbevio.secure.model.PayResult(json.toString()));
        }
    }

    /** binary help */
    public void c(JSONObject json) {
    }

    @Override
    public void request(String... params) {
        a();
        super.request(params);
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            a(json);
        } else {
            a(json, retCode, retMsg);
        }
    }
}
