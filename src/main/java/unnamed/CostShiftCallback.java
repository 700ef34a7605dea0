/*
 * Connects a CostActivity to one shift id. prepareLaunch sends the activity's entered cost values
 * (amount, quantity, speedometer, document number and note) through the activity's service object.
 * onPrepared opens the shift overview only when it receives true, and onBack finishes the
 * activity. loadShiftInfo reads the stored event for the id from the database and copies its name
 * into the activity title.
 */
package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterShiftInfoOverviewActivity;

public final class CostShiftCallback implements ShiftCostActions, ContextActionCallback {
    public final CostActivity activity;
    public final long shiftId;

    public CostShiftCallback(CostActivity costActivity, long shiftId) {
        this.activity = costActivity;
        this.shiftId = shiftId;
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

    @Override
    public boolean prepareLaunch() throws RemoteException {
        CostActivity costActivity = this.activity;
        // A null service object means nothing is sent and the method returns false.
        Object service = costActivity.serviceBinder;
        if (service != null) {
            long shiftId = this.shiftId;
            // Id 0 counts as no shift: no cost is added and false is returned.
            if (shiftId != 0) {
                ((ILocationService) service).addCost(shiftId, costActivity.amount, costActivity.quantity, costActivity.speedometer, costActivity.documentNumber, costActivity.note);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onPrepared(boolean z) {
        if (z) {
            this.activity.switchActivity(TaximeterShiftInfoOverviewActivity.class);
        }
    }

    @Override
    public void loadShiftInfo() {
        BaseTitledActivity baseTitledActivity = this.activity;
        // The helper is opened for a single lookup and closed before the title is set.
        TarisDatabaseHelper databaseHelper = new TarisDatabaseHelper(baseTitledActivity);
        CostType taximeterEvent = databaseHelper.loadTaximeterEventById(this.shiftId);
        databaseHelper.close();
        baseTitledActivity.title = taximeterEvent.name;
    }
}
