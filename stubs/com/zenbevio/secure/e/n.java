// Stand-in for the payment SDK: the order query (answers the basic info of the order).
package com.zenbevio.secure.e;

import android.content.Context;

import com.zenbevio.secure.model.h;

import org.json.JSONObject;

public class n extends Request {
    protected final com.zenbevio.secure.model.f order;
    protected final String data;

    public n(Context context, com.zenbevio.secure.model.f order, String data) {
        super(context);
        this.order = order;
        this.data = data;
    }

    public void a(h basicInfo) {
    }

    public void a(JSONObject json, String retCode, String retMsg) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            h info = new h();
            info.d = json.optString("user_id");
            info.f = json.optString("token");
            a(info);
        } else {
            a(json, retCode, retMsg);
        }
    }
}
