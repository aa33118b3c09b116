// Stand-in for the payment SDK: the agreement / bank list query.
package com.zenbevio.secure.e;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class s extends Request {
    protected final String text;
    protected final com.zenbevio.secure.model.e session;
    protected final String extra;
    protected final boolean flag;

    public s(Context context, String text, com.zenbevio.secure.model.e session, String extra, boolean flag) {
        super(context);
        this.text = text;
        this.session = session;
        this.extra = extra;
        this.flag = flag;
    }

    public void a(List list) {
    }

    @Override
    protected void dispatch(JSONObject json, String retCode, String retMsg) {
        if (ok(retCode)) {
            List<Object> list = new ArrayList<Object>();
            JSONArray array = json.optJSONArray("list");
            for (int k = 0; array != null && k < array.length(); k++) {
                list.add(array.opt(k));
            }
            a(list);
        }
    }
}
