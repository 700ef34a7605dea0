/*
 * An immutable record of nine values that writes itself to a Parcel as one headered object with
 * fields numbered 1 to 9. Ints go in 4-byte slots and longs in 8-byte slots, and the two strings
 * go through FileCopy.writeString. CREATOR, built by ParcelableCreatorFactory with 28, reads it
 * back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelRecord extends SafeParcelableBase
{
    /**
     * Reading has to agree with the field numbers and sizes that writeToParcel uses.
     */
    public static final Parcelable.Creator<SafeParcelRecord> CREATOR = new ParcelableCreatorFactory(28);
    public final int versionCode;
    public final int type;
    public final int status;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String description;
    public final int priority;
    public final int extra;

    public SafeParcelRecord(int versionCode, int type, int status, long startTime, long endTime, String title, String description, int priority, int extra)
    {
        this.versionCode = versionCode;
        this.type = type;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.priority = priority;
        this.extra = extra;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The returned position is kept so finishObjectHeader can close this object after every
        // field is written.
        int headerPosition = FileCopy.beginObjectHeader(parcel, 20293);
        // Each value is preceded by a header carrying its field number and byte size: 4 for ints,
        // 8 for longs.
        FileCopy.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        FileCopy.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.type);
        FileCopy.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.status);
        FileCopy.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.startTime);
        FileCopy.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.endTime);
        // Strings carry only a field number here, with no fixed size.
        FileCopy.writeString(parcel, 6, this.title);
        FileCopy.writeString(parcel, 7, this.description);
        FileCopy.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.priority);
        FileCopy.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.extra);
        // Must stay last, after all nine fields.
        FileCopy.finishObjectHeader(parcel, headerPosition);
    }
}
