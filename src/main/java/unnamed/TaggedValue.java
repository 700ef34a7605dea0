/*
 * Parcelable pairing an int tag with a string value, compared by both, hashed by tag and written
 * as two numbered parcel fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedValue> CREATOR = new ParcelableCreatorFactory(22);
    public final int tag;
    public final String value;

    public TaggedValue(int tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TaggedValue)) {
            return false;
        }
        TaggedValue taggedValue = (TaggedValue) obj;
        return taggedValue.tag == this.tag && ClassNames.areEqual(taggedValue.value, this.value);
    }

    @Override
    public final int hashCode() {
        // Hashing on tag alone stays consistent with equals, since equal values share a tag;
        // values differing only in text collide.
        return this.tag;
    }

    @Override
    public final String toString() {
        // Formats as tag, colon, value, e.g. 7:abc, or 7:null for a null value.
        return this.tag + ":" + this.value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 1 is the tag written as a 4-byte int and field 2 the string; the header position
        // is handed back to finishObjectHeader to close the object.
        int headerPosition = FileCopy.beginObjectHeader(parcel, 20293);
        FileCopy.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.tag);
        FileCopy.writeString(parcel, 2, this.value);
        FileCopy.finishObjectHeader(parcel, headerPosition);
    }
}
