/*
 * A parcelable descriptor made of a number, a name, an optional path and hash, a frozen list of
 * items, and an optional parent that must itself have no parent. When the hash or list is not
 * given, the constructor takes it from the parent. It rejects null items and stores them as an
 * ArrayFrozenList. equals compares all six fields, toString builds a short
 * "number/name[path]/hash" label, and writeToParcel writes the fields under numbered ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;

public final class TagDescriptor extends ParcelableBase {
    public static final Parcelable.Creator<TagDescriptor> CREATOR = new ParcelCreator(15);
    /**
     * Compared in equals and written to the parcel as field 1.
     */
    public final int number;
    public final String name;
    public final String path;
    public final String hash;
    public final FrozenList items;
    /**
     * Null for a top-level descriptor. A descriptor that has a parent cannot itself be used as a
     * parent.
     */
    public final TagDescriptor parent;

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    public TagDescriptor(int number, String name, String path, String hash, ArrayList list, TagDescriptor parent) {
        super();
        // Makes a null name fail at once with NullPointerException.
        name.getClass();
        ArrayFrozenList componentCollection;
        AbstractCollection collection = list;
        // Nesting is limited to one level: passing a descriptor whose own parent is set as the
        // parent fails the requirement.
        if (parent != null && parent.parent != null) {
            Check.fail("Failed requirement.");
            throw null;
        }
        this.number = number;
        this.name = name;
        this.path = path;
        // A null hash is taken from the parent. With no parent it stays null.
        if (hash == null) {
            if (parent != null) {
                hash = parent.hash;
            } else {
                hash = null;
            }
        }
        this.hash = hash;
        // A null list falls back to the parent's items, and with no parent to
        // ArrayFrozenList.EMPTY.
        if (list == null) {
            if (parent != null) {
                collection = parent.items;
            } else {
                list = null;
                collection = null;
            }
            if (collection == null) {
                collection = ArrayFrozenList.EMPTY;
                collection.getClass();
            }
        }
        // Copies the elements to an array and checks each one. For example, a list a, null fails
        // with "at index 1", and nothing is stored.
        Object[] elements = collection.toArray();
        int length = elements.length;
        for (int index = 0; index < length; index++) {
            if (elements[index] == null) {
                throw new NullPointerException("at index " + index);
            }
        }
        // Any empty source, given or inherited, shares the single EMPTY list.
        if (length == 0) {
            componentCollection = ArrayFrozenList.EMPTY;
        } else {
            componentCollection = new ArrayFrozenList(elements, length);
        }
        componentCollection.getClass();
        this.items = componentCollection;
        this.parent = parent;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TagDescriptor)) {
            return false;
        }
        TagDescriptor tagDescriptor = (TagDescriptor) obj;
        // All six fields must match, items included.
        return this.number == tagDescriptor.number && ActionDispatcher2.equal(this.name, tagDescriptor.name) && ActionDispatcher2.equal(this.path, tagDescriptor.path) && ActionDispatcher2.equal(this.hash, tagDescriptor.hash) && ActionDispatcher2.equal(this.parent, tagDescriptor.parent) && ActionDispatcher2.equal(this.items, tagDescriptor.items);
    }

    public final int hashCode() {
        // Items are left out of the hash. Objects that are equal still get the same hash, because
        // they agree on every field used.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.number), this.name, this.path, this.hash, this.parent});
    }

    public final String toString() {
        String name = this.name;
        // The initial capacity is the name length plus 18, then it grows by the path length when
        // there is a path.
        StringBuilder builder = new StringBuilder(name.length() + 18);
        String path = this.path;
        builder.ensureCapacity(builder.length() + (path != null ? path.length() : 0));
        builder.append(this.number);
        builder.append("/");
        builder.append(name);
        if (path != null) {
            builder.append("[");
            // When the path starts with the name, only the rest is shown. Worked example: number
            // 3, name "a", path "a/b" and hash "x" give "3/a[/b]/78", because "x".hashCode() is
            // 120, which is 0x78.
            if (path.startsWith(name)) {
                builder.append((CharSequence) path, name.length(), path.length());
            } else {
                builder.append(path);
            }
            builder.append("]");
        }
        String hash = this.hash;
        if (hash != null) {
            builder.append("/");
            // Prints the hash string's hashCode in hex rather than the hash itself.
            builder.append(Integer.toHexString(hash.hashCode()));
        }
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 is written as a header of size 4 followed by the raw int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.number);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeString(parcel, 4, this.path);
        ParcelWriter.writeString(parcel, 6, this.hash);
        // The parent is written nested inside this object's entry, along with its own fields.
        ParcelWriter.writeParcelable(parcel, 7, this.parent, flags);
        ParcelWriter.writeList(parcel, 8, this.items);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
