package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the trailing compound drawable of the search field act as a search button.
 */
public final class DrawableClickListener implements View.OnTouchListener {
    public final AddressSearchFragment editor;

    public DrawableClickListener(AddressSearchFragment addressSearchFragment) {
        this.editor = addressSearchFragment;
    }

    // Triggers the search when the touch lands on the trailing compound drawable
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int[] iArr = new int[2];
        AddressSearchFragment addressSearchFragment = this.editor;
        addressSearchFragment.searchField.getLocationOnScreen(iArr);
        float width = iArr[0] + addressSearchFragment.searchField.getWidth();
        // The hit zone is the drawable's width plus 10 px of slack, ending at the field's right
        // edge on screen. Example: left 100, width 500, drawable 48 gives 542 to 600.
        float width2 = width - addressSearchFragment.searchField.getCompoundDrawablesRelative()[2].getBounds().width() - 10.0f;
        // Only ACTION_DOWN (0) counts. Raw coordinates are used to match getLocationOnScreen, and
        // returning false leaves the touch to other handlers.
        if (event.getAction() != 0 || event.getRawX() < width2 || event.getRawX() > width) {
            return false;
        }
        addressSearchFragment.performSearch();
        return true;
    }
}
