package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the trailing compound drawable of the search field act as a search button.
 */
public final class DrawableClickListener implements View.OnTouchListener {
    public final AddressSearchFragment editor;

    public DrawableClickListener(AddressSearchFragment editor) {
        this.editor = editor;
    }

    // Triggers the search when the touch lands on the trailing compound drawable
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int[] location = new int[2];
        AddressSearchFragment addressSearchFragment = this.editor;
        addressSearchFragment.searchField.getLocationOnScreen(location);
        float right = location[0] + addressSearchFragment.searchField.getWidth();
        // The hit zone is the drawable's width plus 10 px of slack, ending at the field's right
        // edge on screen. Example: left 100, width 500, drawable 48 gives 542 to 600.
        float hitLeft = right - addressSearchFragment.searchField.getCompoundDrawablesRelative()[2].getBounds().width() - 10.0f;
        // Only ACTION_DOWN counts. Raw coordinates are used to match getLocationOnScreen, and
        // returning false leaves the touch to other handlers.
        if (event.getAction() != MotionEvent.ACTION_DOWN || event.getRawX() < hitLeft || event.getRawX() > right) {
            return false;
        }
        addressSearchFragment.performSearch();
        return true;
    }
}
