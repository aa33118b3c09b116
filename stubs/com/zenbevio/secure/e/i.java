// Stand-in for the payment SDK: the card-bin query (obfuscated name of task.CardBinQueryTask).
package com.zenbevio.secure.e;

import android.content.Context;

import com.zenbevio.secure.model.BankItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class i extends Request {
    public com.zenbevio.secure.model.e f;
    protected String cardNo;
    protected int transType;
    private boolean aborted;

    public i(Context context, com.zenbevio.secure.model.e session, String cardNo) {
        super(context);
        this.f = session;
        this.cardNo = cardNo;
    }

    public i(Context context, com.zenbevio.secure.model.e session, int transType) {
        super(context);
        this.f = session;
        this.transType = transType;
    }

    /** The query failed. */
    public void a() {
    }

    /** The banks of the card number. */
    public void a(List list, String cardNo) {
    }

    public void a(JSONObject json, String retCode, String retMsg) {
        a();
    }

    protected void a_(JSONObject json) {
        String retCode = json.optString("ret_code", "");
        if (ok(retCode)) {
            a(banks(json), cardNo);
        } else {
            a(json, retCode, json.optString("ret_msg", ""));
        }
    }

    protected void a(Object response) {
        a_((JSONObject) response);
    }

    /** Whether the query was dropped. */
    public boolean e() {
        return aborted;
    }

    public void abort() {
        aborted = true;
    }

    @Override
    public void request(String... params) {
        if (params != null && params.length > 0) {
            cardNo = params[0];
        }
        super.request(params);
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        a((Object) json);
    }

    static List banks(JSONObject json) {
        List<BankItem> list = new ArrayList<BankItem>();
        JSONArray array = json.optJSONArray("card_bins");
        for (int k = 0; array != null && k < array.length(); k++) {
            JSONObject o = array.optJSONObject(k);
            if (o == null) {
                continue;
            }
            BankItem item = new BankItem();
            item.bankCode = o.optString("bank_code");
            item.bankName = o.optString("bank_name");
            item.a = o.optString("card_type");
            item.b = o.optString("bank_code");
            item.e = o.optString("bank_name");
            item.f = o.optString("card_type");
            item.l = o.optString("card_length");
            list.add(item);
        }
        return list;
    }
}
