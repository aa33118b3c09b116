/*
 * Parcelable.Creator that rebuilds a PayResult by passing a single string read from the Parcel to
 * its constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.model.PayResult;

public final class PayResultCreator implements Parcelable.Creator {
    public PayResult readPayResult(Parcel parcel) {
        // Only one string is read, so the writer must have put exactly that value first.
        return new PayResult(parcel.readString());
    }

    public PayResult[] newPayResultArray(int size) {
        return null;
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readPayResult(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return newPayResultArray(size);
    }
}
