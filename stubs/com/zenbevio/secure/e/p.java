// Stand-in for the payment SDK: the card sign (bind) request.
package com.zenbevio.secure.e;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;

import org.json.JSONObject;

public class p extends Request {
    protected final com.zenbevio.secure.model.e session;
    protected final BankCard card;

    public p(Context context, com.zenbevio.secure.model.e session, BankCard card) {
        super(context);
        this.session = session;
        this.card = card;
    }

    /** failure */
    public void a(String retCode, String retMsg) {
    }

    /** success */
    public void a(JSONObject json) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            a(json);
        } else {
            a(retCode, retMsg);
        }
    }
}
