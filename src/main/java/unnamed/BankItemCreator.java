/*
 * Parcelable.Creator for BankItem that leaves all field reading to the BankItem constructor taking
 * a Parcel and allocates arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.model.BankItem;

public final class BankItemCreator implements Parcelable.Creator {
    public BankItem readBankItem(Parcel parcel) {
        return new BankItem(parcel);
    }

    public BankItem[] newBankItemArray(int size) {
        return new BankItem[size];
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readBankItem(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return newBankItemArray(size);
    }
}
