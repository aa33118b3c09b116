// Stand-in for the payment SDK: the order of a payment, read from the order JSON.
package com.zenbevio.secure.model;

import android.os.SystemClock;

import org.json.JSONObject;

public class f {
    /** elapsedRealtime when the order arrived */
    public long n;
    /** latitude, longitude */
    public double A;
    public double B;
    /** pay scene */
    public String D;
    /** token */
    public String d;
    /** bank code */
    public String x;
    private final JSONObject json;

    public f() {
        this(new JSONObject());
    }

    public f(JSONObject json) {
        this.json = json;
        this.n = SystemClock.elapsedRealtime();
        this.D = json.optString("pay_scene", "");
        this.d = json.optString("token", "");
        this.x = json.optString("bank_code", "");
    }

    public String get(String key) {
        return json.optString(key, "");
    }

    /** Checks the order's required keys: null when the order can be paid, else the error result. */
    public static PayResult a(f order) {
        if (order == null) {
            return PayResult.a("json");
        }
        for (String key : new String[]{"oid_partner", "no_order", "money_order", "sign"}) {
            if (order.get(key).length() == 0) {
                return PayResult.a(key);
            }
        }
        return null;
    }
}
