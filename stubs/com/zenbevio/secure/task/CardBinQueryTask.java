// Stand-in for the payment SDK: the card-bin query under its readable names (same task as e.i).
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PaySession;

import org.json.JSONObject;

import java.util.List;

public class CardBinQueryTask extends com.zenbevio.secure.e.i {
    public String queryCardNo;

    public CardBinQueryTask(Context context, PaySession paySession, int transType) {
        super(context, paySession, transType);
    }

    public void onFailure() {
    }

    protected void onResult(Object response) {
        onResponse((JSONObject) response);
    }

    public void onBankListLoaded(List list, String cardNo) {
    }

    protected void onResponse(JSONObject json) {
        super.a_(json);
    }

    public boolean isAborted() {
        return e();
    }

    @Override
    public void request(String... params) {
        if (params != null && params.length > 0) {
            queryCardNo = params[0];
        }
        super.request(params);
    }

    @Override
    public final void a() {
        onFailure();
    }

    @Override
    public final void a(List list, String cardNo) {
        onBankListLoaded(list, cardNo);
    }

    @Override
    protected final void a(Object response) {
        onResult(response);
    }

    @Override
    protected final void a_(JSONObject json) {
        onResponse(json);
    }
}
