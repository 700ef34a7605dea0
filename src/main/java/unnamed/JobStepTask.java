/*
 * Runs one step of the job-finishing sequence and, unless the step ends the chain, posts a new
 * task for the next step. The step is saved on the job, and the job is updated in the database,
 * only when it is higher than the recorded finishing step. Steps that need user input start an
 * activity, passing a later step number, and end this chain with -1; the others compute the next
 * step directly. Step 99 sends the job update and deletes the job, or its whole tour, from the
 * local database.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.DriverLibrary.Activity.DistanceActivity;
import de.sellanix.Taris.DriverLibrary.Activity.DriverNoteActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectPaymentActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptOutputActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SignActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JobStepTask implements Runnable {
    public final int step;
    public final JobRecord job;
    public final AppConfig jobQueue;
    public final Context context;
    public final ILocationService dataStore;
    public final JobStateManager cleanupHelper;

    public JobStepTask(int step, JobRecord jobRecord, AppConfig jobQueue, Context context, ILocationService iLocationService, JobStateManager jobStateManager) {
        this.step = step;
        this.job = jobRecord;
        this.jobQueue = jobQueue;
        this.context = context;
        this.dataStore = iLocationService;
        this.cleanupHelper = jobStateManager;
    }

    @Override
    public final void run() {
        // One-element array holding the next step, starting at 1; -1 means no further task is
        // posted.
        int[] nextStep = {1};
        int currentStep = this.job.currentJobFinishingStep;
        int requestedStep = this.step;
        // Only a forward move is persisted, so re-running an earlier step does not lower the
        // stored progress.
        if (requestedStep > currentStep) {
            this.job.currentJobFinishingStep = requestedStep;
            AppConfig.getDatabase().updateJob(this.job);
        }
        var jobQueue = this.jobQueue;
        var context = this.context;
        final var dataStore = this.dataStore;
        var jobLauncher = this.cleanupHelper;
        switch (this.step) {
            case 0: {
                // If the payment id is above zero, the candidate step comes from getPaymentStep;
                // otherwise it stays 1. resolveStartStep then picks the actual next step from that
                // candidate.
                nextStep[0] = Curve25519Utils.resolveStartStep(this.job, this.job.jobDetailRecord.payment.id > 0L ? Curve25519Utils.getPaymentStep(this.job, this.jobQueue) : nextStep[0], context, jobQueue, dataStore);
                break;
            }
            case 1: {
                nextStep[0] = Curve25519Utils.getPaymentStep(this.job, this.jobQueue);
                // Without a required payment selection, the chain continues to the payment step
                // computed above; otherwise SelectPaymentActivity opens, passing step 10.
                if (!Curve25519Utils.requiresPaymentSelection(this.job, jobQueue)) break;
                Curve25519Utils.startFareActivity(context, this.job, SelectPaymentActivity.class, 10, null);
                nextStep[0] = -1;
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5: {
                // Steps 2 to 5, and likewise 10 and 11, all open the payment overview passing 12
                // and stop this chain.
                Curve25519Utils.startFareActivity(context, this.job, PaymentOverviewActivity.class, 12, null);
                nextStep[0] = -1;
                break;
            }
            case 10:
            case 11: {
                Curve25519Utils.startFareActivity(context, this.job, PaymentOverviewActivity.class, 12, null);
                nextStep[0] = -1;
                break;
            }
            case 12: {
                // Default next step, used when a tour job has signatures disabled.
                nextStep[0] = 99;
                boolean signatureEnabled = this.jobQueue.getBoolean(R.string.prefkey_signatureEnabled, R.string.pkey_signatureEnabledDefault);
                // A tourId with no matching tour in the database is handled like a single job.
                boolean isTourJob = this.job.tourId != 0L && AppConfig.getDatabase().tourExists(this.job.tourId);
                if (isTourJob) {
                    // Tour jobs skip the payment filter: with signatures on they sign and pass 99,
                    // otherwise they go straight to 99, so steps 13 to 15 never run for them.
                    if (!signatureEnabled) break;
                    Curve25519Utils.startFareActivity(context, this.job, SignActivity.class, 99, null);
                    nextStep[0] = -1;
                    break;
                }
                // Single jobs get their location updated before the signature decision.
                Curve25519Utils.updateJobLocation(dataStore, this.job);
                if (signatureEnabled) {
                    var string = jobQueue.getString(R.string.prefkey_signaturePayments, R.string.pkey_signaturePaymentsDefault);
                    // An empty preference means every payment needs a signature; otherwise it is a
                    // comma-separated id list, e.g. "3,7" requires a signature for payment ids 3
                    // and 7.
                    boolean noPaymentFilter = StringUtils.isNullOrEmpty(string);
                    List list = null;
                    if (!noPaymentFilter)
                        list = Arrays.asList(string.split(","));
                    JobDetail detail = this.job.jobDetailRecord;
                    if (noPaymentFilter || list.contains(String.valueOf(detail.payment.id))) {
                        Curve25519Utils.startFareActivity(context, this.job, SignActivity.class, 13, null);
                        nextStep[0] = -1;
                        break;
                    }
                    int paymentType = detail.payment.type;
                    // A partial fare with payment type 2 or 3 also needs a signature if its
                    // payment id is listed; list is non-null here because the empty-filter case
                    // already broke out.
                    if (AppContext.instance.partialFareSetting.isEnabled() && (paymentType == 2 || paymentType == 3) && list.contains(String.valueOf(detail.partialFarePayment.id))) {
                        Curve25519Utils.startFareActivity(context, this.job, SignActivity.class, 13, null);
                        nextStep[0] = -1;
                        break;
                    }
                }
                // No signature needed, so the chain continues with receipt output.
                nextStep[0] = 13;
                break;
            }
            case 13: {
                var string = jobQueue.getString(R.string.prefkey_printerOutput, R.string.pkey_printerOutputDefault);
                // Receipt output is skipped when custom invoice is off and either pairing is 2, no
                // printer output is set, or output is whatsapp without a WhatsApp contact. It is
                // also skipped when the payment type is 2 with no edited or partial fare above
                // zero, or when the job source is 59.
                if (!jobQueue.getBoolean(R.string.prefkey_printerCustomInvoice, R.string.pkey_printerCustomInvoiceOnDefault) && (jobQueue.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault) == 2 || StringUtils.isNullOrEmpty(string) || string.equals("whatsapp") && !this.job.hasWhatsAppContact()) || this.job.jobDetailRecord.getPayment().type == 2 && (this.job.jobDetailRecord.getPayment().type != 2 || !(this.job.jobDetailRecord.getEditedOrPartialFare() > 0.0)) || this.job.source == 59) {
                    nextStep[0] = 14;
                    break;
                }
                Curve25519Utils.startFareActivity(context, this.job, SelectReceiptOutputActivity.class, 14, null);
                nextStep[0] = -1;
                break;
            }
            case 14: {
                // With driver notes enabled, DriverNoteActivity opens passing 15; otherwise step
                // 15 follows directly.
                if (jobQueue.getBoolean(R.string.prefkey_driverNoteEnabled, R.string.pkey_driverNoteEnabledDefault)) {
                    Curve25519Utils.startFareActivity(context, this.job, DriverNoteActivity.class, 15, null);
                    nextStep[0] = -1;
                    break;
                }
                nextStep[0] = 15;
                break;
            }
            case 15: {
                var distanceMode = jobQueue.getInt(R.string.prefkey_distanceMode, R.string.pkey_distanceModeDefault);
                // Distance mode 1 always asks for the distance; mode 2 asks only when the recorded
                // distance is exactly zero.
                if (distanceMode == 1 || distanceMode == 2 && this.job.jobDetailRecord.distance == 0.0f) {
                    Curve25519Utils.startFareActivity(context, this.job, DistanceActivity.class, 99, null);
                    nextStep[0] = -1;
                    break;
                }
                nextStep[0] = 99;
                break;
            }
            case 99: {
                try {
                    // The job update is sent before any deletion; any exception here is logged and
                    // the chain still ends.
                    dataStore.sendUpdateJob(this.job.id, false, false);
                    if (this.job.tourId != 0L && AppConfig.getDatabase().tourExists(this.job.tourId)) {
                        ArrayList tourJobs;
                        var tarisDatabaseHelper = new TarisDatabaseHelper(context);
                        // The tour's job list is read through a helper that is closed before the
                        // delete pass opens a second one.
                        tourJobs = tarisDatabaseHelper.queryJobsByTour(this.job.tourId);
                        tarisDatabaseHelper.close();
                        // All jobs of the tour and the tour itself are deleted, but only when this
                        // job is among them.
                        if (TourSteps.containsJobId(tourJobs, this.job.id)) {
                            var tarisDatabaseHelper2 = new TarisDatabaseHelper(context);
                            TourRecord tour = tarisDatabaseHelper2.loadTourById(this.job.tourId);
                            for (Object tourJob : tourJobs) {
                                tarisDatabaseHelper2.deleteRecord((JobRecord) tourJob);
                            }
                            tarisDatabaseHelper2.deleteRecord(tour);
                            tarisDatabaseHelper2.close();
                        }
                    } else {
                        // Uses the context held by the JobStateManager rather than the task's own
                        // context.
                        var databaseHelper = new TarisDatabaseHelper(jobLauncher.context);
                        databaseHelper.deleteRecord(this.job);
                        databaseHelper.close();
                    }
                }
                catch (Exception exception) {
                    AppLog.error("JobFinishingManager", "showStepFromThread - Finish", exception);
                }
                nextStep[0] = -1;
                break;
            }
            default: {
                nextStep[0] = -1;
                break;
            }
        }
        // The next step runs as a newly posted task rather than in a loop, sharing the same job
        // and collaborators.
        if (nextStep[0] != -1) {
            AppConfig.post(new JobStepTask(nextStep[0], this.job, jobQueue, context, dataStore, jobLauncher));
        }
    }
}
