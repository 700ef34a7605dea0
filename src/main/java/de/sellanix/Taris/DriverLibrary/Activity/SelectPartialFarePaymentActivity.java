/*
 * Reuses the payment selection screen for the payment of a partial fare, reading and writing the
 * fare's partialFarePayment instead of its main payment. onPrepare enters partial fare mode when
 * the main payment has type 2. In that mode an info message is shown after the options and only
 * type 2 is hidden; otherwise types 2 and 3 are hidden. This isPaymentAllowed replaces the base
 * rule, so the source 59 restriction does not apply here.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.TaxiMessage;
import unnamed.JobDetail;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.SettingPayment;
import unnamed.TarisDatabaseHelper;

public class SelectPartialFarePaymentActivity extends SelectPaymentActivity {
    public boolean partialFareMode;

    public SelectPartialFarePaymentActivity() {
        super(R.string.SelectPartialFarePayment_Title);
    }

    @Override
    public final void onPrepare() {
        super.onPrepare();
        partialFareMode = currentStep.jobDetailRecord.getPayment().type == 2;
    }

    @Override
    public final void onCleanup() {
        super.onCleanup();
        if (partialFareMode) {
            // The info is shown after the base list has been built.
            loadingDialogManager.showStringResource(R.string.SelectPartialFarePayment_Info, null);
        }
    }

    @Override
    public final TaxiMessage getPaymentInfo(JobDetail jobDetail) {
        return jobDetail.getPartialFarePayment();
    }

    @Override
    public final boolean isPaymentAllowed(SettingPayment settingPayment) {
        if (partialFareMode) {
            return settingPayment.type != 2;
        }
        int type = settingPayment.type;
        // For example, a type 3 payment is not offered outside partial fare mode but is offered
        // inside it.
        return type != 2 && type != 3;
    }

    @Override
    public final void savePayment(SettingPayment settingPayment) {
        JobStateManager manager = updateTimer;
        JobRecord record = currentStep;
        JobDetail fare = record.jobDetailRecord;
        TaxiMessage payment = new TaxiMessage("Payment", settingPayment.id);
        payment.name = settingPayment.name;
        payment.type = settingPayment.type;
        TarisDatabaseHelper statement = new TarisDatabaseHelper(manager.context);
        statement.saveRecordDirect(payment);
        // The new record is inserted before the old one is deleted, all in one statement that is
        // closed at the end. The same payment chosen again keeps its record.
        TaxiMessage previous = fare.partialFarePayment;
        if (previous != null && previous.id != payment.id) {
            statement.deleteRecord(previous);
        }
        fare.partialFarePayment = payment;
        fare.partialFarePaymentId = payment.id;
        statement.trySaveRecord(fare);
        statement.close();
    }
}
