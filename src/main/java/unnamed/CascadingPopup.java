package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A menu popup that opens submenus beside it: the menus shown (as Triples of window, menu and
 * position) and the handler that delays opening a submenu while the pointer hovers.
 */
public class CascadingPopup {
    public final Handler handler;
    public final ArrayList shownMenus = new ArrayList();
    public boolean suppressCallbacks;

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
