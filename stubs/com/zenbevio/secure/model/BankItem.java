// Stand-in for the payment SDK: a bank of the card-bin query.
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankItem implements Parcelable {
    public String bankCode;
    public String bankName;
    public String a;
    public String b;
    public String e;
    public String f;
    public String l;

    public BankItem() {
    }

    public BankItem(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
        a = in.readString();
        b = in.readString();
        e = in.readString();
        f = in.readString();
        l = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(l);
    }

    public static final Parcelable.Creator CREATOR = new unnamed.BankItemCreator();
}
