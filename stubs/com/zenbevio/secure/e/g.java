// Stand-in for the payment SDK: the pay request of a card (obfuscated name of task.PayCallbackTask).
package com.zenbevio.secure.e;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public class g extends Request {
    public com.zenbevio.secure.model.e f;
    public Context g;
    protected final BankCard card;
    protected String password;
    protected int typePasswd;
    protected boolean flag;

    public g(Context context, com.zenbevio.secure.model.e session, BankCard card, String password) {
        super(context);
        this.f = session;
        this.g = context;
        this.card = card;
        this.password = password;
    }

    public g(Context context, com.zenbevio.secure.model.e session, BankCard card, int typePasswd) {
        this(context, session, card, (String) null);
        this.typePasswd = typePasswd;
    }

    public g(Context context, com.zenbevio.secure.model.e session, BankCard card, String password, boolean flag) {
        this(context, session, card, password);
        this.flag = flag;
    }

    /** onStart */
    public void a() {
    }

    /** onPaySuccess */
    public void a(PayResult payResult) {
    }

    /** onPayFailure */
    public void a(PayResult payResult, String retCode, String retMsg) {
    }

    /** onError */
    public void a(String msg) {
    }

    /** onSmsRequired */
    public void b() {
    }

    /** onCompleteInfo */
    public void b(JSONObject json) {
    }

    /** onRetCode: any code that is not 0000 ends as a pay failure. */
    public void a(JSONObject json, String retCode, String retMsg) {
        a(new PayResult(json.toString()), retCode, retMsg);
    }

    @Override
    public void request(String... params) {
        a();
        super.request(params);
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            a(new PayResult(json.toString()));
        } else {
            a(json, retCode, retMsg);
        }
    }
}
