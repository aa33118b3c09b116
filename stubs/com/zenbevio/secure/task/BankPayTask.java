// Stand-in for the payment SDK: the bank pay request of the card form under its readable names (same task as e.u_2).
package com.zenbevio.secure.task;

import android.content.Context;
import android.os.Process;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public class BankPayTask extends com.zenbevio.secure.e.u_2 {

    /** Where the pay result goes. */
    public interface ResultHandler {
        void onResult(PayResult result);
    }

    public ResultHandler resultHandler = new ResultHandler() {
        @Override
        public void onResult(PayResult result) {
            com.zenbevio.secure.model.e session = com.zenbevio.secure.d.l.a(Process.myPid());
            if (session != null) {
                session.a(result);
            }
        }
    };
    protected final PayOrder order;
    protected final BankItem bank;

    public BankPayTask(Context context, PayOrder order, String data, BankItem bank) {
        super(context, com.zenbevio.secure.d.l.a(Process.myPid()), data);
        this.order = order;
        this.bank = bank;
    }

    public void onSpecialCode() {
    }

    public void onSuccess(JSONObject json) {
    }

    public void onFailure(JSONObject json, String retCode, String retMsg) {
        if (retCode.endsWith("888888")) {
            onSpecialCode();
        } else if (json.optString("binary_help", "").indexOf("1") >= 0) {
            onHelp(json);
        } else {
            resultHandler.onResult(new PayResult(json.toString()));
        }
    }

    public void onHelp(JSONObject json) {
    }

    @Override
    public final void a(JSONObject json) {
        onSuccess(json);
    }

    @Override
    public final void a(JSONObject json, String retCode, String retMsg) {
        onFailure(json, retCode, retMsg);
    }

    @Override
    public final void c(JSONObject json) {
        onHelp(json);
    }
}
