package unnamed;

import androidx.preference.Preference;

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
                if (((ActivityResult2) result).resultCode == -1) {
                    ((BaseTitledActivity) ((SumUpPaymentProcessor) owner).context).finish();
                }
                return;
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
                    Log3.error("ApiRequestFactory", "cancelProgressDialog", e);
                }
                return;
            case 24: {
                // The session is up again: the messages kept while offline go out in their order,
                // each row leaving the cache once written; the first that fails stops the rest.
                TaximeterServerSync session = (TaximeterServerSync) owner;
                session.flushMessageCache();
                TarisDatabaseHelper database = new TarisDatabaseHelper(session.service);
                try {
                    for (Object row : database.queryRecords(new Message2(), "")) {
                        if (!session.send(((Message2) row).message, 10)) {
                            return;
                        }
                        database.deleteRecord((Message2) row);
                    }
                } finally {
                    database.close();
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
        String value = newValue == null ? null : newValue.toString();
        preference.setSummary(StringUtils.isEmpty(value) ? (CharSequence) owner : value);
        return true;
    }
}
