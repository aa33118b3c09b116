// Stand-in for the payment SDK: the verify-result request.
package com.zenbevio.secure.e;

import android.content.Context;

import org.json.JSONObject;

public class w extends Request {
    protected final com.zenbevio.secure.model.e session;
    protected final String data;

    public w(Context context, com.zenbevio.secure.model.e session, String data) {
        super(context);
        this.session = session;
        this.data = data;
    }

    public void a(JSONObject json) {
    }

    /** failure: ends as the session's result */
    public void a(JSONObject json, String retCode, String retMsg) {
        if (session != null) {
            session.a(new com.zenbevio.secure.model.PayResult(json.toString()));
        }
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
