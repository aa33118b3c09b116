// Stand-in for the payment SDK: the unbind-card request.
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder;

import org.json.JSONObject;

public class UnbindCardTask extends com.zenbevio.secure.e.Request {
    protected final PayOrder order;
    protected final String data;

    public UnbindCardTask(Context context, PayOrder order, String data) {
        super(context);
        this.order = order;
        this.data = data;
    }

    public void onSuccess(JSONObject json) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            onSuccess(json);
        }
    }
}
