package unnamed;

import android.view.View;

/**
 * Kind 2: ends the running flat rate (package price) trip. When the service stops it, the trip
 * screen closes; otherwise the button that asked for it takes taps again.
 */
public final class AtomicRunner implements RemoteTask {
    public final ServiceBoundActivity activity;
    public final View view;
    public final boolean flag;
    public final int kind;

    public AtomicRunner(ServiceBoundActivity activity, View view, boolean flag, int kind) {
        this.activity = activity;
        this.view = view;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void execute() throws android.os.RemoteException {
        ILocationService service = (ILocationService) activity.serviceBinder;
        boolean stopped = false;
        try {
            stopped = service != null && service.stopPackagePriceTrip();
        } finally {
            if (stopped) {
                activity.finish();
            } else {
                activity.runOnUiThread(() -> view.setEnabled(true));
            }
        }
    }
}
