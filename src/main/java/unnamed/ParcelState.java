/*
 * Writes five values into a Parcel using the safe-parcelable layout. An object header is opened
 * first, and the position it returns is later passed to finishObjectHeader to close the object.
 * Fields 1 to 5 each get a field header with size 4 followed by one int. Field ids and order have
 * to match what CREATOR reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelState> CREATOR = new ParcelCreator(7);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int pending = FileCopy.beginObjectHeader(parcel, 20293);
        FileCopy.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(type);

        FileCopy.writeFieldHeader(parcel, 2, 4);
        // Booleans are stored as int 1 or 0, so each one fills the 4 bytes its field header
        // declares.
        parcel.writeInt((primary) ? 1 : 0);

        FileCopy.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt((secondary) ? 1 : 0);

        FileCopy.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(width);
        FileCopy.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(height);
        FileCopy.finishObjectHeader(parcel, pending);
    }
    public final int type;
    public final boolean primary;
    public final boolean secondary;
    public final int width;
    public final int height;

    public ParcelState(int type, boolean primary, boolean secondary, int width, int height) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.width = width;
        this.height = height;
    }
}
