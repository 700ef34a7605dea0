package unnamed;

import androidx.preference.Preference;

import de.sellanix.Taris.DriverLibrary.Activity.SPosPrintActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SumUpWebApiActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import de.sellanix.TarisMobile2.MobileService;

/**
 * The small task of a kind that its owner hands to a runner or registers as a callback.
 */
public class ApiRequestFactory implements RemoteTask, Preference.OnPreferenceChangeListener, LocationTarget, StatusListener {
    public final int kind;
    public final Object owner;
    /** The capture node of an image capture's pipeline. */
    public Object node;

    public ApiRequestFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The result handed to it; each kind is added by the part whose code creates it. Kind 18: the id
     * of an NFC tag held to the login screen logs the driver in with it, in the background; nothing
     * happens while the service is unbound.
     */
    @Override
    public void apply(Object result) {
        switch (kind) {
            case 18:
                final ServiceBoundActivity activity = (ServiceBoundActivity) owner;
                final ILocationService service = (ILocationService) activity.serviceBinder;
                if (service != null) {
                    StringUtils.runInBackground(() -> service.loginWithNfc((String) result), activity.logTag, "loginWithNfc");
                }
                return;
            case 21:
                // The SumUp app reported the payment done (RESULT_OK): the payment screen has
                // finished its step. Any other answer leaves the fare unpaid on the screen.
                if (((StartedActivityResult) result).resultCode == android.app.Activity.RESULT_OK) {
                    ((BaseTitledActivity) ((SumUpPaymentProcessor) owner).context).finish();
                }
                return;
            case 10: {
                // The card terminal's closing (reconciliation) receipt came back: the service
                // builds it as the third receipt, which the screen then prints once (task 21).
                final SPosPrintActivity screen = (SPosPrintActivity) owner;
                try {
                    ((ILocationService) screen.serviceBinder).buildReceipt((String) result);
                    new TaskDispatcher2(21, new ObjectHolder(screen)).run();
                } catch (android.os.RemoteException e) {
                    AppLog.error(screen.logTag, "buildReceipt", e);
                }
                return;
            }
            default:
                throw new IllegalStateException("no result of kind " + kind);
        }
    }

    /**
     * A status of the receipt request sent for it: kinds 7 (e-mail) and 8 (WhatsApp) show it on
     * their receipt screen.
     */
    public void showStatus(int messageId, boolean success, boolean done) {
        switch (kind) {
            case 7:
            case 8:
                ((BaseDialogActivity) owner).setState(messageId, success, done);
                return;
            default:
                throw new IllegalStateException("no status of kind " + kind);
        }
    }

    /** The task of this kind; each kind is added by the part whose code creates it. */
    @Override
    public void execute() {
        switch (kind) {
            case 6:
                // Cancelling the service's progress dialog cancels what it waits for.
                try {
                    ((ILocationService) owner).cancelProgressDialog();
                } catch (android.os.RemoteException e) {
                    AppLog.error("ApiRequestFactory", "cancelProgressDialog", e);
                }
                return;
            case 24: {
                // The session is up again: the messages kept while offline go out in their order,
                // each row leaving the cache once written; the first that fails stops the rest.
                TaximeterServerSync session = (TaximeterServerSync) owner;
                session.flushMessageCache();
                TarisDatabaseHelper database = new TarisDatabaseHelper(session.service);
                try {
                    for (Object row : database.queryRecords(new CachedMessage(), "")) {
                        if (!session.send(((CachedMessage) row).message, 10)) {
                            return;
                        }
                        database.deleteRecord((CachedMessage) row);
                    }
                } finally {
                    database.close();
                }
                return;
            }
            case 0: {
                // Push-to-talk without the microphone permission: the permission is asked for.
                final PermissionRequester requester = ((ServiceBoundActivity) owner).serviceHost;
                requester.addMissingPermissions(android.Manifest.permission.RECORD_AUDIO);
                requester.requestNextPermission();
                return;
            }
            case 3: {
                // The printer list's prompt answered No: the printer picked stays stored (its name
                // was saved before the prompt), and the list closes with success as on Yes.
                final android.app.Activity dialog = (android.app.Activity) owner;
                dialog.setResult(android.app.Activity.RESULT_OK);
                dialog.finish();
                return;
            }
            case 4:
                // The camera system is up: the provider's holder takes it.
                ((CameraCallbackHolder) owner).apply(null);
                return;
            case 9: {
                // A countdown's last seconds: each even second beeps.
                final MobileService service = (MobileService) ((RefreshCountdownTimer) owner).host.extra;
                service.networkWatcher.playAssetFile("sound/job_alert.wav", () -> { });
                return;
            }
            case 11: {
                // The closing receipt built from the card terminal's answer (the third receipt)
                // prints, and the screen closes.
                final SPosPrintActivity activity = (SPosPrintActivity) ((ObjectHolder) owner).value;
                try {
                    ((ILocationService) activity.serviceBinder).printReceipt(2);
                } catch (android.os.RemoteException e) {
                    AppLog.error(activity.logTag, "print", e);
                }
                activity.finish();
                return;
            }
            case 12:
                // The area choice closes: its window is released at the service first.
                try {
                    ((SelectAreaActivity) owner).releaseAndFinish();
                } catch (android.os.RemoteException e) {
                    AppLog.error(((SelectAreaActivity) owner).logTag, "finish", e);
                }
                return;
            case 13:
                // The job choice closes: its window is released at the service first.
                try {
                    ((SelectJobActivity) owner).clearJobAndFinish();
                } catch (android.os.RemoteException e) {
                    AppLog.error(((SelectJobActivity) owner).logTag, "finish", e);
                }
                return;
            case 19: {
                // The state overview's job is asked from the server once.
                final StateOverviewActivity activity = (StateOverviewActivity) owner;
                activity.loaded = true;
                try {
                    ((ILocationService) activity.serviceBinder).requestJobById(activity.jobDetailId);
                } catch (android.os.RemoteException e) {
                    AppLog.error(activity.logTag, "requestJobById", e);
                }
                return;
            }
            case 23: {
                // A SumUp request refused with 401 is made again: a cancel is sent again, a payment
                // is started again as the screen started it.
                final PaymentResultTask request = (PaymentResultTask) owner;
                final SumUpWebPaymentCallback callback = (SumUpWebPaymentCallback) request.argument;
                if (request.requestType == 5) {
                    callback.execute();
                } else {
                    final SumUpWebApiActivity activity = callback.activity;
                    try {
                        new TaskDispatcher3(activity.apiPayment, new SumUpWebPaymentCallback(activity, 1), activity.currentStep, callback, 4).execute();
                    } catch (android.os.RemoteException e) {
                        AppLog.error(activity.logTag, "payRequest", e);
                    }
                }
                return;
            }
            case 25: {
                // The taximeter connection dialog was cancelled: the connecting stops.
                final ServiceBoundActivity dialog = (ServiceBoundActivity) owner;
                try {
                    if (dialog.serviceBinder != null) ((ILocationService) dialog.serviceBinder).cancelConnect();
                } catch (android.os.RemoteException e) {
                    AppLog.error(dialog.logTag, "cancelConnect", e);
                }
                return;
            }
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }

    /**
     * Kind 2 holds a preference's summary from its XML: a new value becomes the summary, and an
     * empty one brings that summary back. The change is always accepted.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 2: {
                String value = newValue == null ? null : newValue.toString();
                preference.setSummary(StringUtils.isEmpty(value) ? (CharSequence) owner : value);
                return true;
            }
            default:
                throw new IllegalStateException("no preference change of kind " + kind);
        }
    }
}
