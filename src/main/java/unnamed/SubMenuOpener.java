package unnamed;

/**
 * Closes any open submenu, then opens this entry's submenu only when the entry is enabled and has
 * one.
 */
public final class SubMenuOpener implements Runnable {
	public final CompatHolder   parent;
	public final MenuInfoHolder popup;
	public final MenuEntry      item;
	public final MenuModel      presenter;

	public SubMenuOpener(CompatHolder parent, MenuInfoHolder popup, MenuEntry item, MenuModel presenter) {
		this.parent    = parent;
		this.popup     = popup;
		this.item      = item;
		this.presenter = presenter;
	}


	@Override
	public final void run() {
		MenuEntry entry = this.item;

		CascadingPopup helper = (CascadingPopup) this.parent.target;
		MenuInfoHolder info = this.popup;
		if (info != null) {
			// Close the open submenu without triggering the popup's callbacks
			helper.suppressCallbacks = true;
			info.second.dismiss(false);
			// Turned back off right after the dismiss, so later dismissals reach the callbacks
			// again.
			helper.suppressCallbacks = false;
		}
		if (entry.isEnabled() && entry.hasSubMenu()) {
			this.presenter.dispatch(entry, null, 4);
		}
	}
}
