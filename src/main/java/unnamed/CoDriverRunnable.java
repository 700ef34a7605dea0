package unnamed;

import android.os.RemoteException;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverDetailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;

/**
 * The co-driver detail screen's background work, by kind: 0 runs the break timer (once a second
 * until the screen stops it through breakSemaphore or the break ends), 1 logs the co-driver out (RemoveCoDriver)
 * and returns to the overview, 2 ends the break after the driver confirmed ending it early.
 */
public final class CoDriverRunnable implements RemoteTask {
    public final CoDriverDetailActivity activity;
    public final int kind;

    public CoDriverRunnable(CoDriverDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() throws RemoteException, InterruptedException {
        switch (kind) {
            case 0:
                while (activity.breakStart > 0L) {
                    activity.breakDuration = System.currentTimeMillis() - activity.breakStart;
                    long seconds = activity.breakDuration / 1000L;
                    String text = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
                    StringUtils.post(new TaskDispatcher4(25, activity, text), activity.logTag, "breakTimer");
                    if (activity.breakSemaphore.tryAcquire(1L, TimeUnit.SECONDS)) {
                        return;
                    }
                }
                return;
            case 1: {
                ILocationService service = (ILocationService) activity.serviceBinder;
                if (service != null) {
                    service.removeCoDriver(activity.shiftId);
                }
                activity.switchActivity(CoDriverOverviewActivity.class);
                return;
            }
            default:
                new CoDriverBreakController(activity).execute();
        }
    }
}
