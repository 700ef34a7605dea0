package unnamed;

/**
 * Kind 0 asks the service to open job windows that are still waiting; kind 1 (the driver
 * confirmed the force close) closes all of the app's screens.
 */
public class StateCallback implements RemoteTask {
    public final JobStatusActivity activity;
    public final int kind;

    public StateCallback(JobStatusActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() throws android.os.RemoteException {
        switch (kind) {
            case 0: {
                ILocationService service = (ILocationService) activity.serviceBinder;
                if (service != null) {
                    service.checkPendingWindows();
                }
                return;
            }
            default:
                activity.finishAffinity();
                return;
        }
    }
}
