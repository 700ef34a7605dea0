/*
 * Uses its own layout for partial fare entry and fetches settings through a TmsTask on prepare.
 * Fares above getFareFor(false), without tips, are sent to a TmsTask and refused. Other fares then
 * pass through the parent's partial-fare checks.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.StringUtils;
import unnamed.TmsTask;

public class PartialFareTMSActivity extends PartialFareActivity {
    public static final int CLASS_ID = 0;

    @Override
    public final void onPrepare() {
        super.onPrepare();
        StringUtils.runSafely(new TmsTask(this, 0), logTag, "getSettings");
    }

    @Override
    public final boolean saveFare(double fare) {
        if (fare > currentStep.jobDetailRecord.getFareFor(false)) {
            StringUtils.runSafely(new TmsTask(this, 1), logTag, "checkPartialFareLessTotalFare");
            return false;
        }
        return super.saveFare(fare);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The requested layout is ignored, so initState always ends up with activity_fare_tms.
        super.setContentView(R.layout.activity_fare_tms);
    }
}
