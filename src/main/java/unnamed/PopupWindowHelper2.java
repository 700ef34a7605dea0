package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper2 {
    /**
     * Static wrapper for the three-argument PopupWindow.getMaxAvailableHeight overload.
     */
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor, int yOffset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
    }
}
