package unnamed;

import android.view.Window;

/**
 * A window whose action bar is a toolbar: the toolbar's wrapper and the window's callback, which
 * is told when the toolbar's menus open and close.
 */
public class WindowHost {
    public ToolbarWrapper toolbarWrapper;
    public Window.Callback windowCallback;
}
