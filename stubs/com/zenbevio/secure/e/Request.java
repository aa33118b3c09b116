// Stand-in for the payment SDK: a request to the SDK's server. There is no such server here: every request ends with the
// network-timeout ret_code (and an empty ret_msg), so nothing is ever paid through these tasks.
package com.zenbevio.secure.e;

import android.content.Context;

import org.json.JSONObject;

public abstract class Request extends b {
    protected final Context context;
    private String[] params = new String[0];

    protected Request(Context context) {
        this.context = context;
    }

    /** Sends the request with these parameters. */
    public void request(String... params) {
        this.params = params == null ? new String[0] : params;
        c((Object[]) this.params);
    }

    protected String[] params() {
        return params;
    }

    @Override
    public Object a(Object[] params) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", m.NETWORK_CONN_TIMEOUT.m);
            json.put("ret_msg", "");
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    protected void d(Object result) {
        JSONObject json = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
        dispatch(json, json.optString("ret_code", ""), json.optString("ret_msg", ""));
    }

    protected static boolean ok(String retCode) {
        return "0000".equals(retCode);
    }

    protected abstract void dispatch(JSONObject json, String retCode, String retMsg);
}
