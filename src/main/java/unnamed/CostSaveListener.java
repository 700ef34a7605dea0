package unnamed;

import android.view.View;

import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;

/**
 * The cost screen's save button: stores the cost of the cost type through the service, then
 * opens the shift overview when it was stored.
 */
public final class CostSaveListener implements View.OnClickListener {
    public final CostActivity activity;
    public final long costTypeId;

    public CostSaveListener(CostActivity activity, long costTypeId) {
        this.activity = activity;
        this.costTypeId = costTypeId;
    }

    @Override
    public void onClick(View view) {
        StringUtils.runInBackground(new CostShiftCallback(this.activity, this.costTypeId), this.activity.logTag, "saveCost");
    }
}
