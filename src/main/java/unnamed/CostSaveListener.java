package unnamed;

import android.os.RemoteException;
import android.view.View;

import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;

/**
 * The cost screen's save button: stores the cost of the cost type through the service, then
 * opens the shift overview when it was stored.
 */
public final class CostSaveListener implements View.OnClickListener, RemoteTask {
    public final CostActivity activity;
    public final long costTypeId;

    public CostSaveListener(CostActivity activity, long costTypeId) {
        this.activity = activity;
        this.costTypeId = costTypeId;
    }

    @Override
    public void onClick(View view) {
        StringUtils.runTask(this, this.activity.logTag, "saveCost");
    }

    @Override
    public void execute() throws RemoteException {
        CostShiftCallback callback = new CostShiftCallback(this.activity, this.costTypeId);
        callback.openShiftOverview(callback.persistCosts());
    }
}
