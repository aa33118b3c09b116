/*
 * Rebuilds a BankCard from a Parcel by reading fourteen strings, one after another, into its
 * fields a through n. Android calls createFromParcel and newArray through Parcelable.Creator, and
 * these forward to the typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.model.BankCard;

public final class BankCardCreator implements Parcelable.Creator {
    public BankCard readBankCard(Parcel parcel) {
        // Parcel reads are positional, so this order must match the order in which the strings
        // were written; swapping two reads puts both values in the wrong fields.
        BankCard bankCard = new BankCard();
        bankCard.a = parcel.readString();
        bankCard.b = parcel.readString();
        bankCard.c = parcel.readString();
        bankCard.d = parcel.readString();
        bankCard.e = parcel.readString();
        bankCard.f = parcel.readString();
        bankCard.g = parcel.readString();
        bankCard.h = parcel.readString();
        bankCard.i = parcel.readString();
        bankCard.j = parcel.readString();
        bankCard.k = parcel.readString();
        bankCard.l = parcel.readString();
        bankCard.m = parcel.readString();
        bankCard.n = parcel.readString();
        return bankCard;
    }

    public BankCard[] newBankCardArray(int size) {
        return null;
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readBankCard(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return newBankCardArray(size);
    }
}
