/*
 * Writes a binder or an optional Parcelable into a Parcel, so a reader can read back values in the
 * same order.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    public static void writeBinder(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }

    /**
     * Writes int 1 and then the value's own fields with flags 0, or only int 0 for null, so a
     * reader must read that int first to learn whether a value follows.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
