/*
 * Bundles two callbacks for a TourStepItem: apply shows a message text for kind 0 and, for any
 * other kind, opens a PriceTripController for the given job; handle queues a button's state click
 * on the item's task runner.
 */
package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

public final class JobDetailActions implements LocationTarget, LicenseCallback {
    public final int kind;
    public final TourStepItem that;

    public JobDetailActions(TourStepItem jobDetail, int id) {
        this.kind = id;
        this.that = jobDetail;
    }

    @Override
    public void apply(Object value) {
        TourStepItem item = this.that;
        switch(this.kind) {
            case 0: {
                // The casts depend on kind, so callers must pass a String for kind 0 and a
                // JobRecord otherwise; a mismatch throws ClassCastException.
                String text = (String)value;
                AppUtils.showMessage(item.hostListener, text);
                return;
            }
            default: {
                JobRecord job = (JobRecord)value;
                item.hostListener.showFragment(new PriceTripController(job, true), "JobDetailFragment");
                return;
            }
        }
    }

    @Override
    public void handle(Object first, Object second, Object third) {
        DeactivatableButton button = (DeactivatableButton)first;
        JobRecord job = (JobRecord)second;
        Integer state = (Integer)third;
        TourStepItem item = this.that;
        TaskRunner.submit(new TaskDispatcher3(item, job, state, button, 7), item.tag, "onStateClicked (1)");
    }
}
