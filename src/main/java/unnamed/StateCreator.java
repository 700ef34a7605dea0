/*
 * A Parcelable creator whose fixed kind selects the saved-state type that newArray and both
 * createFromParcel methods produce. Kind 0 yields only the shared empty AbsSavedState2 sentinel;
 * kinds 1 to 6 build pager, view pager, search, chip, slider and tab states; any other kind builds
 * RecentState. The one-argument createFromParcel passes a null class loader where the two-argument
 * form passes the caller's loader. Otherwise the two methods follow the same steps.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator
        implements Parcelable.ClassLoaderCreator {

    public final int kind;

    /**
     * Makes a typed array of length i for the kind, so an unknown kind gives a RecentState array,
     * matching createFromParcel.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0:
                return new AbsSavedState2[i];
            case 1:
                return new PagerSavedState[i];
            case 2:
                return new ViewPagerSavedState[i];
            case 3:
                return new SearchSavedState[i];
            case 4:
                return new ChipSavedState[i];
            case 5:
                return new SliderSavedState[i];
            case 6:
                return new TabSavedState[i];
            default:
                return new RecentState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                // Kind 0 accepts only a null super state and returns the shared EMPTY_STATE. A
                // non-null one goes to throwIllegalState, and null is returned only if that call
                // returns.
                Parcelable superState = parcel.readParcelable(null);
                SavedStateBase emptyState = null;

                if (superState == null) {
                    emptyState = AbsSavedState2.EMPTY_STATE;
                } else {
                    MultiTypeFactory.throwIllegalState("superState must be null");
                }
                return emptyState;
            case 1:
                return new PagerSavedState(parcel, null);
            case 2:
                return new ViewPagerSavedState(parcel, null);
            case 3:
                return new SearchSavedState(parcel, null);
            case 4:
                return new ChipSavedState(parcel, null);
            case 5:
                return new SliderSavedState(parcel, null);
            case 6:
                return new TabSavedState(parcel, null);
            default:
                RecentState state;
                // From API 24 the constructor reads the whole state itself. Before that, the
                // fields are read by hand in a fixed order: recyclerViewId, currentItem, then
                // adapterState. This order must match how the state was written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    state = new RecentState(parcel, null);
                } else {
                    state = new RecentState(parcel);
                    state.recyclerViewId = parcel.readInt();
                    state.currentItem = parcel.readInt();
                    state.adapterState = parcel.readParcelable(null);
                }

                return state;
        }
    }

    /**
     * Same mapping as the one-argument form, but the caller's loader goes to the constructors and
     * to the kind 0 read.
     */
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 0:
                Parcelable superState = parcel.readParcelable(loader);
                SavedStateBase emptyState = null;

                if (superState == null) {
                    emptyState = AbsSavedState2.EMPTY_STATE;
                } else {
                    MultiTypeFactory.throwIllegalState("superState must be null");
                }
                return emptyState;
            case 1:
                return new PagerSavedState(parcel, loader);
            case 2:
                return new ViewPagerSavedState(parcel, loader);
            case 3:
                return new SearchSavedState(parcel, loader);
            case 4:
                return new ChipSavedState(parcel, loader);
            case 5:
                return new SliderSavedState(parcel, loader);
            case 6:
                return new TabSavedState(parcel, loader);
            default:
                RecentState state;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    state = new RecentState(parcel, loader);
                } else {
                    state = new RecentState(parcel);
                    state.recyclerViewId = parcel.readInt();
                    state.currentItem = parcel.readInt();
                    // Unlike the other reads here, adapterState is still read with a null loader.
                    state.adapterState = parcel.readParcelable(null);
                }

                return state;
        }
    }

    /**
     * kind is fixed per instance, so each creator always builds one saved-state type.
     */
    public StateCreator(int kind) {
        this.kind = kind;
    }
}
