package unnamed;

/**
 * The small task of a kind that its owner hands to a runner or registers as a callback.
 */
public class ApiRequestFactory implements RemoteTask {
    public final int kind;
    public final Object owner;
    /** The capture node of an image capture's pipeline. */
    public Object node;

    public ApiRequestFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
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
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
