package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.SelectFareActivity;

/**
 * Kind 4: the fare chosen on the fare selection (0 estimate, 1 flat rate, 2 card) is stored as the
 * job's fare type and the screen closes.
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
        TarisDatabaseHelper database = new TarisDatabaseHelper(activity.jobStateManager.context);
        database.trySaveRecord(fare);
        database.close();
        activity.finish();
    }
}
