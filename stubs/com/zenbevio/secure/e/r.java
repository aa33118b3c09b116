// Stand-in for the payment SDK: the token request.
package com.zenbevio.secure.e;

import android.content.Context;

import org.json.JSONObject;

public class r extends Request {
    protected final com.zenbevio.secure.model.e session;

    public r(Context context, com.zenbevio.secure.model.e session) {
        super(context);
        this.session = session;
    }

    public void a(String token) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            a(json.optString("token"));
        }
    }
}
