/*
 * Carries a fare amount through a chain of steps on a fare screen. Kind 0 asks for confirmation,
 * and its confirm action is kind 1. Kind 1 runs kind 2 through StringUtils.runSafely under the
 * activity's log tag. Kind 2 stores the amount as the job's edited partial fare and closes the
 * screen. Kinds 0 to 2 cast the activity to PartialFareActivity, so they need that subclass; any
 * other kind saves the full fare.
 */
package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.FareActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PartialFareActivity;

public final class FareTask implements RemoteTask {

    public final int kind;
    public final double amount;
    public final FareActivity activity;

    public FareTask(final FareActivity activity, final double fare, final int t) {

        kind = t;
        this.activity = activity;
        amount = fare;
    }

    @Override
    public final void execute() {

        final int kind = this.kind;
        final double amount = this.amount;
        final FareActivity activity = this.activity;

        switch (kind) {

            // The confirm action is a new kind-1 task that carries the same activity and amount.
            case 0:
                ((PartialFareActivity) activity).loadingDialogManager.showConfirm(R.string.dialog_setpartialfare,
                        new FareTask(((PartialFareActivity) activity), amount, 1), null);
                break;

            case 1:
                // A failure in kind 2 is reported under the "checkPartialFareLessTotalFare" label.
                StringUtils.runSafely(new FareTask((PartialFareActivity) activity, amount, 2), ((PartialFareActivity) activity).logTag, "checkPartialFareLessTotalFare");
                break;

            case 2:
                final PartialFareActivity partialFareActivity = (PartialFareActivity) activity;
                final JobStateManager db = partialFareActivity.updateTimer;
                final JobRecord localJob = partialFareActivity.currentStep;
                JobDetail editedJob = localJob.jobDetailRecord;
                editedJob.editedPartialFare = amount;
                // A helper is opened on the job state manager's context for this one save and
                // closed right after it, before the screen finishes.
                final TarisDatabaseHelper dbHelper = new TarisDatabaseHelper(db.context);
                dbHelper.saveRecordDirect(editedJob);
                dbHelper.close();
                partialFareActivity.finish();

                break;

            default:

                // Any other kind saves the full fare. The activity finishes only if saveFare
                // returns true; otherwise the tap guard (handled) is cleared.
                if (((FareActivity) activity).saveFare(amount)) {

                    activity.finish();
                } else {

                    activity.handled = false;
                }
        }
    }
}
