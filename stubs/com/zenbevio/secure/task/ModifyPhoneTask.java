// Stand-in for the payment SDK: the modify-bound-phone request.
package com.zenbevio.secure.task;

import android.content.Context;
import android.os.Process;

import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PaySession;

import org.json.JSONObject;

public class ModifyPhoneTask extends com.zenbevio.secure.e.Request {
    public PaySession paySession;
    protected final PayOrder order;

    public ModifyPhoneTask(Context context, PayOrder order) {
        super(context);
        this.order = order;
        com.zenbevio.secure.model.e session = com.zenbevio.secure.d.l.a(Process.myPid());
        this.paySession = session instanceof PaySession ? (PaySession) session : null;
    }

    public void onSuccess(JSONObject json) {
    }

    public void onFailure(JSONObject json, String retCode, String retMsg) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            onSuccess(json);
        } else {
            onFailure(json, retCode, retMsg);
        }
    }
}
