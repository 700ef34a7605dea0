/*
 * Runs one payment-overview step chosen by kind. Most kinds open a fare screen through
 * Curve25519Utils.startFareActivity with the activity's current step and the value 10, kinds 2 and
 * 3 queue a PaymentOverviewTask on AppConfig.runAsync, and kind 6 requests the camera permission
 * before a PDF417 scan. applyRemote hands a text to the bound location service for the current job
 * detail and then marks that job detail in the database.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.Activity.CostCenterActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PartialFareActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PartialFareTMSActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectPartialFarePaymentActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectVatActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SumActivity;
import de.sellanix.Taris.DriverLibrary.Activity.TipActivity;

public final class PaymentOverviewActions
        implements RemoteTask, RemoteFunction {
    public final int kind;
    public final PaymentOverviewActivity activity;

    public PaymentOverviewActions(PaymentOverviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void execute() {

        switch (this.kind) {
            case 0: {
                PaymentOverviewActivity activity = this.activity;
                Curve25519Utils.startFareActivity(activity, activity.currentStep, CostCenterActivity.class, 10, null);
                return;
            }
            case 2: {
                PaymentOverviewActivity activity = this.activity;
                // Kinds 2 and 3 cross over: kind 2 queues a task of kind 3, and kind 3 queues one
                // of kind 2.
                AppConfig.runAsync(new PaymentOverviewTask(activity, 3));
                return;
            }
            case 3: {
                PaymentOverviewActivity activity = this.activity;
                AppConfig.runAsync(new PaymentOverviewTask(activity, 2));
                return;
            }
            case 4: {
                PaymentOverviewActivity activity = this.activity;
                Curve25519Utils.startFareActivity(activity, activity.currentStep, activity.standardPartialFare ? PartialFareActivity.class : PartialFareTMSActivity.class, 10, null);
                return;
            }
            case 5: {
                PaymentOverviewActivity activity = this.activity;
                Curve25519Utils.startFareActivity(activity, activity.currentStep, SelectPartialFarePaymentActivity.class, 10, null);
                return;
            }
            case 6: {
                // Starts the PDF417 scan once the camera permission is available.
                PaymentOverviewActivity activity = this.activity;
                PermissionRequester cameraPermissionRequester = activity.serviceHost;
                boolean usesPdf417ScanningMode = true;
                PaymentOverviewActions onSuccess = new PaymentOverviewActions(activity, 1);
                PaymentOverviewTask onFailure = new PaymentOverviewTask(activity, 1);
                QrCodeMode qrCodeMode = new QrCodeMode(activity, "PDF417_MODE", onSuccess, onFailure);
                // Throws NullPointerException here if serviceHost is null, before any state on the
                // requester is changed.
                cameraPermissionRequester.getClass();
                String[] permissions = {Manifest.permission.CAMERA};
                PermissionTask permissionTask = new PermissionTask(cameraPermissionRequester, 5);
                // The scan mode and a kind-5 PermissionTask are stored on the shared requester
                // before any request starts, replacing whatever an earlier request left there.
                cameraPermissionRequester.pendingFuture = qrCodeMode;
                cameraPermissionRequester.currentState = permissionTask;
                // Below API 23 permissions are granted at install time, so the flag stays true and
                // the kind-3 start task runs at once; on newer versions it runs only when
                // requestNextPermission returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraPermissionRequester.addMissingPermissions(permissions);
                    usesPdf417ScanningMode = cameraPermissionRequester.requestNextPermission();
                }
                if (usesPdf417ScanningMode) {
                    StringUtils.runSafely(new PermissionTask(cameraPermissionRequester, 3), "PermissionManager", "startRunnable");
                    return;
                }
                return;
            }
            case 7: {
                PaymentOverviewActivity activity = this.activity;
                Curve25519Utils.startFareActivity(activity, activity.currentStep, SelectVatActivity.class, 10, null);
                return;
            }
            case 8: {
                PaymentOverviewActivity activity = this.activity;
                Curve25519Utils.startFareActivity(activity, activity.currentStep, TipActivity.class, 10, null);
                return;
            }
            // Reached by kind 1, which case 6 passes as its success callback, and by any other
            // kind without a case of its own; it opens SumActivity.
            default: {
                PaymentOverviewActivity activity = this.activity;
                Curve25519Utils.startFareActivity(activity, activity.currentStep, SumActivity.class, 10, null);
                return;
            }
        }
    }

    /**
     * value must be a String, or the cast throws. The result is TRUE on every path, including when
     * nothing was written because serviceBinder is null.
     */
    @Override
    public Object applyRemote(Object value) throws RemoteException {
        String text = (String) value;
        PaymentOverviewActivity activity = this.activity;
        // Without a bound service neither the text nor the database flag is written.
        Object locationService = activity.serviceBinder;
        if (locationService == null) {
            return Boolean.TRUE;
        }
        ((ILocationService) locationService).addTextFileToJob(text, activity.jobDetailId);
        // The database is touched only after addTextFileToJob returns; if that call throws
        // RemoteException, the flag stays unset.
        JobStateManager jobState = activity.updateTimer;
        long jobDetailId = activity.jobDetailId;
        jobState.getClass();
        // A helper is opened from the context of updateTimer for this single update and closed
        // once the statement has run.
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(jobState.context);
        tarisDatabaseHelper.execRawSql("UPDATE JobDetail SET WasMedicalPerceptionAdded = 1 WHERE JobDetailID = " + jobDetailId);
        tarisDatabaseHelper.close();
        return Boolean.TRUE;
    }
}
