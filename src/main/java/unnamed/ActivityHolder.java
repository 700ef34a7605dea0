package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;

/**
 * A screen handed to a task. Kind 16: a capture screen prepares off the UI thread, then its
 * connected handling goes on on the UI thread; kind 18: a payment screen finishes; kind 22: the
 * break screen starts the break on the service. Other kinds only carry the screen.
 */
public final class ActivityHolder implements RemoteTask, Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityHolder(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 16: {
                final CaptureActivity2 capture = (CaptureActivity2) activity;
                capture.onPrepare();
                capture.runOnUiThread(() -> CaptureActivity2.callSuperServiceConnected(capture));
                return;
            }
            case 18:
                activity.finish();
                return;
            case 22: {
                Object service = ((BreakActivity) activity).serviceBinder;
                if (service != null) {
                    ((ILocationService) service).startBreak();
                }
                return;
            }
            default:
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (RemoteException e) {
            Log3.error(activity.getClass().getSimpleName(), "run", e);
        }
    }
}
