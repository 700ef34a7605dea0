/*
 * A deferred task that refreshes the host dialog's scroll buttons for either its scroll view or
 * its list view, using the two given views.
 */
package unnamed;

import android.view.View;

public final class ScrollButtonsUpdateTask
	implements Runnable {

	public final View firstView;
	public final View secondView;
	public final AlertDialogHelper host;
	public final int caseIndex;

	public ScrollButtonsUpdateTask(final AlertDialogHelper host, final View child, final View container, final int index) {
		caseIndex = index;
		this.host = host;
		firstView = child;
		secondView = container;
	}

	@Override
	public final void run() {
		switch (caseIndex) {
			// Any index other than 0 uses the list view, and only 0 uses the scroll view.
			default:
				AlertDialogHelper.updateScrollButtons(host.listView, firstView, secondView);
				break;
			case 0:
				AlertDialogHelper.updateScrollButtons(host.scrollView, firstView, secondView);
				break;
		}
	}
}
