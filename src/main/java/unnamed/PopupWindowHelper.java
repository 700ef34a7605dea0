/*
 * Static pass-throughs to PopupWindow's setTouchModal and its three-argument
 * getMaxAvailableHeight, with arguments forwarded unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper
{
    public static void setTouchModal(PopupWindow window, boolean touchModal)
    {
        window.setTouchModal(touchModal);
    }

    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor, int yOffset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
    }
}
