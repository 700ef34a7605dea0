package unnamed;

import android.widget.PopupWindow;

/**
 * One popup of a menu; showing while its window is.
 */
public class PopupHelper {
    public final PopupWindow popup;

    public PopupHelper(PopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
