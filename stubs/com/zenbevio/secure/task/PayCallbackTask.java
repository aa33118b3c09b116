// Stand-in for the payment SDK: the pay request of a card under its readable names (same task as e.g).
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;

import org.json.JSONObject;

public class PayCallbackTask extends com.zenbevio.secure.e.g {
    public PaySession paySession;
    public Context context;
    protected JSONObject params;

    public PayCallbackTask(Context context, PaySession paySession, BankCard card, String payParam) {
        super(context, paySession, card, payParam);
        this.paySession = paySession;
        this.context = context;
    }

    public PayCallbackTask(Context context, PaySession paySession, BankCard card, int requestType, JSONObject params) {
        super(context, paySession, card, requestType);
        this.paySession = paySession;
        this.context = context;
        this.params = params;
    }

    public void onPaySuccess(PayResult payResult) {
    }

    public void onPayFailure(PayResult payResult, String retCode, String retMsg) {
    }

    /** Any code that is not 0000 ends as a pay failure, or as binary help when the reply asks. */
    public void onRetCode(JSONObject json, String retCode, String retMsg) {
        if (json.optString("binary_help", "").indexOf("1") >= 0) {
            onBinaryHelp(json);
        } else {
            onPayFailure(new PayResult(json.toString()), retCode, retMsg);
        }
    }

    public void onSmsRequired() {
    }

    public void onCompleteInfo(JSONObject json) {
    }

    public void onStart() {
    }

    public void onError(String msg) {
    }

    public void onBinaryHelp(JSONObject json) {
    }

    @Override
    public final void a() {
        onStart();
    }

    @Override
    public final void a(PayResult payResult) {
        onPaySuccess(payResult);
    }

    @Override
    public final void a(PayResult payResult, String retCode, String retMsg) {
        onPayFailure(payResult, retCode, retMsg);
    }

    @Override
    public final void a(String msg) {
        onError(msg);
    }

    @Override
    public final void b() {
        onSmsRequired();
    }

    @Override
    public final void b(JSONObject json) {
        onCompleteInfo(json);
    }

    @Override
    public final void a(JSONObject json, String retCode, String retMsg) {
        onRetCode(json, retCode, retMsg);
    }
}
