// Stand-in for the payment SDK: a bound bank card (fields a..n in parcel order; cardNo and phone readable).
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCard implements Parcelable {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
    public String l;
    public String m;
    public String n;
    public String cardNo;
    public String phone;

    public BankCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order unnamed.BankCardCreator reads: a to n. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(h);
        dest.writeString(i);
        dest.writeString(j);
        dest.writeString(k);
        dest.writeString(l);
        dest.writeString(m);
        dest.writeString(n);
    }

    public static final Parcelable.Creator CREATOR = new unnamed.BankCardCreator();
}
