// Stand-in for the payment SDK: a payment's result (the ret_code / ret_msg JSON).
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PayResult implements Parcelable {
    private final String json;

    public PayResult(String json) {
        String normalized;
        try {
            normalized = new JSONObject(json).toString();
        } catch (Exception e) {
            normalized = json;
        }
        this.json = normalized;
    }

    /** The result for an order parameter that is missing or not readable. */
    public static PayResult a(String param) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ret_code", "1004");
            obj.put("ret_msg", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PayResult(obj.toString());
    }

    /** The result JSON. */
    public String b() {
        return json;
    }

    /** ret_msg */
    public String c() {
        return getRetMsg();
    }

    public String getRetMsg() {
        return field("ret_msg");
    }

    private String field(String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Parcelable.Creator CREATOR = new unnamed.PayResultCreator();
}
