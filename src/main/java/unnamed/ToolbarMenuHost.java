package unnamed;

import android.view.Menu;
import android.view.Window;

/**
 * A toolbar serving as a window's action bar: its menu is filled by the window's callback.
 */
public class ToolbarMenuHost {
    public Window.Callback windowCallback;
    public MenuToolbar toolbar;

    public Menu getMenu() {
        return toolbar.getMenu();
    }
}
