package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import de.sellanix.Taris.DriverLibrary.Activity.DistanceActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterSelectListDialog;
import de.sellanix.TarisMobile2.MobileService;

/**
 * One task type for several callers; kind picks what is done with target, first and second:
 * 2 asks the server for the job template of the chosen contact (an AddressSearchFragment), 4 takes
 * the entered distance of a DistanceActivity, 10 and 11 are the answers of the taximeter
 * confirmation dialog (both free the waiting login), 18 stores the chosen taximeter device, 20
 * rejects a dispatch whose answer time ran out. The three-argument form hands an app's result on
 * to the next step. 8 places a job's steps on its detail map, 12 books a card app's payment,
 * 13 and 14 are a camera preview's stream callbacks.
 */
public final class ContactJobTemplateTask implements RemoteTask, Runnable, LocationTarget {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ContactJobTemplateTask(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /** A result callback: the app's answer goes to next; request is the intent that asked. */
    public ContactJobTemplateTask(Object owner, LocationTarget next, Intent request) {
        this(owner, next, request, 0);
    }

    @Override
    public final void run() {
        try {
            this.execute();
        } catch (Exception e) {
            AppLog.error("ContactJobTemplateTask", "run", e);
        }
    }

    @Override
    public final void execute() throws android.os.RemoteException {
        switch (this.kind) {
            case 2: {
                AddressSearchFragment fragment = (AddressSearchFragment) this.target;
                ILocationService service = (ILocationService) this.first;
                ServiceStateManager dialog = (ServiceStateManager) this.second;
                // Without a request the positioning dialog goes and the selection is taken as is;
                // otherwise the server's answer finishes it.
                if (!service.requestJobTemplateByContact(fragment.jobId)) {
                    dialog.dismissDialog();
                    fragment.commitAndFinish();
                }
                return;
            }
            case 4: {
                DistanceActivity activity = (DistanceActivity) this.target;
                String text = (String) this.first;
                // An empty field keeps the distance shown as the hint.
                double distance = StringUtils.parseDouble(StringUtils.isEmpty(text) ? (String) this.second : text);
                // The distance is the job's (its detail's, as the hint shows it): the finished job
                // sends it to the server.
                JobDetail detail = activity.currentStep.jobDetailRecord;
                detail.distance = (float) distance;
                AppConfig.getDataStore().save(detail);
                activity.finish();
                return;
            }
            case 10: {
                TaximeterController taximeterController = (TaximeterController) this.first;
                taximeterController.manager.confirmed = true;
                ((CompatHolder) this.second).tryReleaseSemaphore();
                return;
            }
            case 11:
                ((Runnable) this.first).run();
                ((CompatHolder) this.second).tryReleaseSemaphore();
                return;
            case 18: {
                TaximeterSelectListDialog dialog = (TaximeterSelectListDialog) this.target;
                BluetoothDevice device = (BluetoothDevice) this.first;
                String name = (String) this.second;
                dialog.taxiContext.putString(R.string.prefkey_taximeterBluetoothAddress, device.getAddress());
                // An empty name is stored as "-".
                dialog.taxiContext.putString(R.string.TeleportKey, StringUtils.isEmpty(name) ? "-" : name);
                return;
            }
            case 20: {
                JobWindowController jobWindow = (JobWindowController) this.target;
                JobDispatch dispatch = (JobDispatch) this.first;
                MobileService service = (MobileService) this.second;
                service.serverConnection.session.sendDeleteJobDispatch(dispatch, false);
                jobWindow.closeWindow();
                return;
            }
            case 8: {
                // A job detail table's map is there: the job's steps are placed on it as markers,
                // on the main thread.
                final JobDetailRowsView view = (JobDetailRowsView) this.target;
                final ILocationService service = (ILocationService) this.first;
                final JobRecord job = (JobRecord) this.second;
                view.post(() -> ViewUtils.createMarkers(service, job, view.remoteService, view.mapView, new MarkerOptions()));
                return;
            }
            case 12: {
                // The card payment app reported the payment made (status 0): the paid fare is
                // booked on the job and the payment screen closes.
                final ApiPaymentStarter starter = (ApiPaymentStarter) this.target;
                final JobRecord job = (JobRecord) this.second;
                final PaymentTransaction transaction = new PaymentTransaction("EUR", job.jobDetailRecord.getFare() + job.tips, String.valueOf(job.id), job);
                ((JobStateManager) starter.owner).setTransport(job, transaction);
                ((BaseTitledActivity) starter.context).finish();
                return;
            }
            case 13:
                // The camera stream's transformation is known: the preview lays its view out anew.
                ((android.view.View) ((TypedAdapter) this.target).delegate).requestLayout();
                return;
            case 14: {
                // The preview's surface is no longer used: its stream state observer goes idle
                // and leaves the camera.
                final androidx.camera.view.PreviewView preview = (androidx.camera.view.PreviewView) ((TypedAdapter) this.target).delegate;
                final PermissionRequester observer = (PermissionRequester) this.first;
                if (preview.mActiveStreamStateObserver.compareAndSet(observer, null)) {
                    observer.updateStreamState(StreamState.IDLE);
                }
                ((BoundCamera) this.second).getStateObservable().removeObserver(observer);
                return;
            }
            default:
                throw new UnsupportedOperationException("ContactJobTemplateTask kind " + this.kind);
        }
    }

    @Override
    public final void apply(Object value) {
        StartedActivityResult result = (StartedActivityResult) value;
        // A cancelled app ends the chain here.
        if (result.resultCode != android.app.Activity.RESULT_CANCELED) {
            ((LocationTarget) this.first).apply(result.data);
        }
    }
}
