package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Runs a toolbar action chosen by {@code kind}; kind 0 collapses the expanded action view of the {@code toolbar}.
 */
public final class ToolbarCollapseTask implements Runnable {
	public final int kind;

	public final Toolbar toolbar;

	public ToolbarCollapseTask(final Toolbar toolbar, final int kind) {
		this.kind = kind;
		this.toolbar = toolbar;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			default -> this.toolbar.m();
			case 0 -> {
				ToolbarMenuPresenter p = this.toolbar.I2;
				// Does nothing when there is no presenter or no expanded item.
				ExpandableMenuItem item = p == null ? null : p.expandedItem;
				if (item != null) {
					item.collapseActionView();
				}
			}
		}
	}
}
