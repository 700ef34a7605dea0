package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A {@link android.os.Parcelable} class for saving state of a view that can be checked.
 */
public final class CheckableSavedState extends View.BaseSavedState {
  public CheckableSavedState(Parcel in) {
    super(in);
    checked = in.readByte() != 0;
  }

  public CheckableSavedState(Parcelable superState) {
    super(superState);
  }

  public boolean checked;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The checked flag is one byte written after the superclass state. Reading must follow the
    // same order.
    dest.writeByte((byte) (checked ? 1 : 0));
  }

  public static final Parcelable.Creator<CheckableSavedState> CREATOR =
      new ParcelableCreatorFactory(1);
}
