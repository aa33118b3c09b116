// Stand-in for the payment SDK: the pay check (answers the trade info of the order).
package com.zenbevio.secure.e;

import android.content.Context;

import com.zenbevio.secure.model.d;

import org.json.JSONObject;

public class o extends Request {
    protected final com.zenbevio.secure.model.f order;
    protected final String data;

    public o(Context context, com.zenbevio.secure.model.f order, String data) {
        super(context);
        this.order = order;
        this.data = data;
    }

    public void a(d tradeInfo) {
    }

    public void a(JSONObject json, String retCode, String retMsg) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            d info = new d();
            info.a = json.optString("oid_traderno");
            info.s = json.optString("pay_type");
            info.t = json.optString("bind_mobile");
            a(info);
        } else {
            a(json, retCode, retMsg);
        }
    }
}
