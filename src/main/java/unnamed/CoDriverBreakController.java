package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverDetailActivity;
import de.sellanix.Taris.DriverLibrary.R;

/**
 * The co-driver's break button. Run when the service is connected it wires the button (its clicks
 * come back here through ClickListener kind 8); run from a click it starts or ends the break at
 * the service and switches the button and the timer.
 */
public final class CoDriverBreakController implements RemoteTask {
    public final CoDriverDetailActivity activity;

    public CoDriverBreakController(CoDriverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        if (!activity.breakButtonReady) {
            activity.breakButtonReady = true;
            StringUtils.post(() -> activity.findViewById(R.id.breakshift).setOnClickListener(new ClickListener(8, this)),
                    activity.logTag, "onServiceConnected");
            return;
        }
        ILocationService service = (ILocationService) activity.serviceBinder;
        if (service == null) {
            return;
        }
        if (activity.breakStart == 0L) {
            if (service.createCoDriverBreak(activity.shiftId)) {
                activity.breakStart = System.currentTimeMillis();
                StringUtils.post(() -> activity.updateBreakButton(false), activity.logTag, "startStopBreak");
                StringUtils.runInBackground(new CoDriverRunnable(activity, 0), activity.logTag, "breakTimer");
            }
        } else if (service.setCoDriverBreakEnd(activity.shiftId)) {
            activity.breakStart = 0L;
            // Wakes the timer, which then sees no running break and stops.
            activity.breakSemaphore.release();
            StringUtils.post(() -> activity.updateBreakButton(true), activity.logTag, "startStopBreak");
        }
    }
}
