package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper
{
    /**
     * Passes the flag straight to the window, which must not be null.
     */
    public static void setTouchModal(PopupWindow window, boolean touchModal)
    {
        window.setTouchModal(touchModal);
    }
}
