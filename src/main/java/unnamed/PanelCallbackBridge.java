/*
 * Forwards menu state changes to the host window's callback. If the toolbar overflow menu is
 * showing, it reports panel 108 as closed. Otherwise it reports the menu as opened, but only when
 * the prepare step for panel 0 accepts. Item selections are never handled and always return false.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class PanelCallbackBridge implements MenuPresenter, MenuCallback {
    public final WindowHost host;

    public PanelCallbackBridge(WindowHost windowHost) {
        this.host = windowHost;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    @Override
    public void onMenuStateChanged(MenuBuilder menu) {
        WindowHost windowHost = this.host;
        if (windowHost.toolbarWrapper.toolbar.isOverflowMenuShowing()) {
            windowHost.windowCallback.onPanelClosed(108, menu);
        } else if (windowHost.windowCallback.onPreparePanel(0, null, menu)) {
            windowHost.windowCallback.onMenuOpened(108, menu);
        }
    }
}
