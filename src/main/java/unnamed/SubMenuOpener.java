/*
 * Runnable that first closes the submenu recorded in popup, if there is one, and then opens the
 * item's own submenu through the menu builder.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class SubMenuOpener implements Runnable {
	public final CompatHolder   parent;
	public final Triple         popup;
	public final MenuItem       item;
	public final MenuBuilder    presenter;

	public SubMenuOpener(CompatHolder parent, Triple popup, MenuItem item, MenuBuilder presenter) {
		this.parent    = parent;
		this.popup     = popup;
		this.item      = item;
		this.presenter = presenter;
	}


	@Override
	public final void run() {
		MenuItem entry = this.item;

		// parent.target must be a CascadingPopup; any other type fails this cast before anything
		// is closed.
		CascadingPopup helper = (CascadingPopup) this.parent.target;
		Triple info = this.popup;
		if (info != null) {
			// Close the open submenu without triggering the popup's callbacks
			helper.suppressCallbacks = true;
			info.second.close(false);
			// The flag is cleared right after the close so that later closes report through the
			// callbacks again.
			helper.suppressCallbacks = false;
		}
		// Disabled items, and items without a submenu, stop after the close, so the previous
		// submenu stays shut.
		if (entry.isEnabled() && entry.hasSubMenu()) {
			this.presenter.performItemAction(entry, null, 4);
		}
	}
}
