package unnamed;

import android.content.Context;

/**
 * A toolbar's menu view that keeps its presenter (H), whose overflow and submenu popups it
 * shows.
 */
public class ActionMenuView extends androidx.appcompat.widget.ActionMenuView {
    public OverflowMenu H;

    public ActionMenuView(Context context) {
        super(context);
    }
}
