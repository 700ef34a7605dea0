/*
 * Starts a card payment for a job through an external payment app, but only after the base install
 * check passes and the activity holds a service binder. It builds a PaymentRequest from the job's
 * fare, tip and adjusted pick-up time, turns it into an Intent, and launches it for a result
 * handled by a TaskRunner of kind 22. checkInstalled returns false on every path, so the caller
 * never continues directly; the payment outcome arrives only through that result callback.
 */
package unnamed;

import android.content.Intent;

import java.util.UUID;

public final class ApiPaymentStarter extends PackageInstallChecker
{
    public ApiPaymentStarter(BaseTitledActivity activity, JobStateManager stateManager, String className) {
        super(activity, stateManager, className);
    }

    @Override
    public final boolean checkInstalled(JobRecord job) {
        BaseTitledActivity activity = (BaseTitledActivity)this.context;
        if (!super.checkInstalled(job)) {
            return false;
        } else if (activity.serviceBinder == null) {
            return false;
        } else {
            try {
                PaymentRequest request = new PaymentRequest();
                request.autoStart = true;
                request.autoFinish = true;
                request.returnResult = true;
                request.bookingTime = job.getAdjustedPickUpTime();
                request.paymentType = 2;
                // A new random UUID on each call gives every payment attempt its own transaction
                // id.
                request.transactionId = UUID.randomUUID().toString();
                String fare = String.valueOf(job.jobDetailRecord.getFare());
                boolean hasTip;
                // Only a strictly positive tip sets tipIncluded; with zero the flag is false and
                // the 0.0 amount is still passed.
                if (job.tips > 0.0D) {
                    hasTip = true;
                } else {
                    hasTip = false;
                }

                request.tipIncluded = hasTip;
                request.tipAmount = job.tips;
                request.amount = fare;
                request.quantity = 1;
                request.autoStart = true;
                request.autoFinish = true;
                request.returnResult = true;
                request.protocolVersion = 1;
                request.copies = 1;
                Intent intent = FieldModulus.createIntent(request.build());
                activity.launchForResult(intent, new TaskRunner(22, this, job));
            } catch (Exception e) {
                activity.loadingDialogManager.showMessage(e.getMessage(), null);
                AppLog.error(this.className, "startApiPayment", e);
            }

            return false;
        }
    }
}
