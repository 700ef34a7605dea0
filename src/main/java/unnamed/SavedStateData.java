/*
 * Saved view state that appends three ints to its parent state: selectedIndex, count and offset.
 * The Parcel constructor reads them in the same order that writeToParcel writes them after super,
 * so both sides must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedStateData extends no1 {
    public int selectedIndex;
    public int count;
    public int offset;

    public SavedStateData(Parcel parcel) {
        super(parcel, 0);
        this.selectedIndex = parcel.readInt();
        this.count = parcel.readInt();
        this.offset = parcel.readInt();
    }

    /**
     * Starts from AbsSavedState.EMPTY_STATE with all three ints left at zero.
     */
    public SavedStateData() {
        super(AbsSavedState.EMPTY_STATE);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.count);
        parcel.writeInt(this.offset);
    }

    public static final Parcelable.Creator<SavedStateData> CREATOR = new ParcelableCreatorFactory(18);
}
