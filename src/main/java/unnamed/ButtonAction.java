/*
 * Deferred action that asks the user to confirm a tour step state change before anything is
 * applied.
 */
package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

import java.util.ArrayList;

public final class ButtonAction implements RemoteTask {
	public final TourStepItem presenter;
	public final JobStateManager callback;
	public final JobRecord label;
	public final Integer resId;
	public final ArrayList items;
	public final DeactivatableButton button;

	public ButtonAction(TourStepItem tourStepItem, JobStateManager jobStateManager, JobRecord jobRecord, Integer num, ArrayList arrayList, DeactivatableButton deactivatableButton) {
		this.presenter = tourStepItem;
		this.callback = jobStateManager;
		this.label = jobRecord;
		this.resId = num;
		this.items = arrayList;
		this.button = deactivatableButton;
	}

	@Override
	public final void execute() {
		TourStepItem presenter = this.presenter;
		// Shows the TourStep_StateQuestion prompt with a StateActionTask built from every captured
		// field, passing 0 as its last argument, and a ConnectedCallback of kind 3 that wraps the
		// button; running those is up to the dialog manager.
		presenter.hostListener.loadingDialogManager.showConfirm(R.string.TourStep_StateQuestion, new StateActionTask(presenter, callback, label, resId, items, 0), new ConnectedCallback(3, this.button));
	}
}
