// Stand-in for the payment SDK: the verify request.
package com.zenbevio.secure.e;

import android.content.Context;

import org.json.JSONObject;

public class v extends Request {
    protected final com.zenbevio.secure.model.e session;
    protected final String data;

    public v(Context context, com.zenbevio.secure.model.e session, String data) {
        super(context);
        this.session = session;
        this.data = data;
    }

    public void a(JSONObject json) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            a(json);
        }
    }
}
