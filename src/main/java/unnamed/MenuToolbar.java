package unnamed;

import android.content.Context;

/**
 * A toolbar that keeps its menu view, so the window can hide the menu's overflow and submenus.
 */
public class MenuToolbar extends androidx.appcompat.widget.Toolbar {
    public ActionMenuView menuView;

    public MenuToolbar(Context context) {
        super(context);
    }
}
