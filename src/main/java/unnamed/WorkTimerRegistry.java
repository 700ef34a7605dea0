/*
 * Tracks timers and their start times in two maps keyed by the same timer and guarded by lock.
 * stopTimer drops both entries, and logs only when the timer was registered.
 */
package unnamed;

import java.util.HashMap;

public final class WorkTimerRegistry {

    public static final String TAG = WorkLogger.tagWithPrefix("WorkTimer");

    public final HashMap timers = new HashMap<>();
    public final HashMap timerStartTimes = new HashMap<>();
    public final Object lock = new Object();
    public final CompatHolder scheduler;

    public WorkTimerRegistry(CompatHolder scheduler) {
        this.scheduler = scheduler;
    }

    public final void stopTimer(Callback timer) {
        synchronized (this.lock) {
            if (this.timers.remove(timer) != null) {
                WorkLogger.get().debug(TAG, "Stopping timer for " + timer);
                this.timerStartTimes.remove(timer);
            }
        }
    }
}
