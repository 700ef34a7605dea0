package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.FareActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectFareActivity;

/**
 * Kind 4: the fare chosen on the fare selection (0 estimate, 1 flat rate, 2 manual entry) is stored as
 * the job's fare type and the screen closes; manual entry leads on to the fare input (FareActivity, the
 * one screen that writes the entered fare), with the same next step.
 */
public final class FareSelectionTask implements RemoteTask {
    public final SelectFareActivity activity;
    public final Object value;
    public final int kind;

    public FareSelectionTask(SelectFareActivity activity, Object value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        JobDetail fare = activity.currentStep.jobDetailRecord;
        fare.selectedFare = (Integer) value;
        TarisDatabaseHelper database = new TarisDatabaseHelper(activity.updateTimer.context);
        database.trySaveRecord(fare);
        database.close();
        if (fare.selectedFare == 2) {
            activity.startNext(FareActivity.class, null);
            return;
        }
        activity.finish();
    }
}
