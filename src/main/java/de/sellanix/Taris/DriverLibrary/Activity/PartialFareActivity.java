/*
 * Stores a partial fare instead of the full fare. onPrepare marks the job as partial when the
 * payment type is 2, and onCleanup then shows an info message. saveFare accepts 0 or 5 to 10 for
 * partial jobs. For other jobs it rejects fares above the job fare plus tips and posts a FareTask.
 * Unlike the parent, it writes only the detail record.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppUtils;
import unnamed.FareTask;
import unnamed.JobDetail;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.StringUtils;
import unnamed.TarisDatabaseHelper;

public class PartialFareActivity extends FareActivity {
    public static final int CLASS_ID = 0;
    public boolean isPartial;

    public PartialFareActivity() {
        super(R.string.PartialFare_Title);
    }

    @Override
    public void onPrepare() {
        isPartial = currentStep.jobDetailRecord.getPayment().type == 2;
    }

    @Override
    public final void onCleanup() {
        super.onCleanup();
        // isPartial is set in onPrepare, so it must run before this call.
        if (isPartial) loadingDialogManager.showStringResource(R.string.PartialFare_Info, null);
    }

    @Override
    public final double getFare() {
        return currentStep.jobDetailRecord.getEditedOrPartialFare();
    }

    @Override
    public boolean saveFare(double fare) {
        // Validate the allowed range if this is a partial payment job
        if (isPartial && ((fare > 10) || ((fare < 5) && (fare != 0)))) {
            AppUtils.showToast(R.string.PartialFare_TooHigh);
            return false;
        } else if (!isPartial && (fare > currentStep.jobDetailRecord.getFareFor(false) + currentStep.tips)) {
            StringUtils.post(new FareTask(this, fare, 0), logTag, "checkPartialFareLessTotalFare");
            return false;
        }

        JobStateManager jobStateManager = this.updateTimer;
        JobRecord job = currentStep;

        JobDetail detail = job.jobDetailRecord;

        detail.editedPartialFare = fare;

        TarisDatabaseHelper dbHelper = new TarisDatabaseHelper(jobStateManager.context);

        // Only the detail record holding editedPartialFare is written; the job record itself is
        // not saved.
        dbHelper.saveRecordDirect(detail);
        dbHelper.close();

        return true;
    }
}
