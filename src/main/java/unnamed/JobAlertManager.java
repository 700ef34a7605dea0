package unnamed;

import android.util.LongSparseArray;

import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The pick-up alerts of the driver's jobs: each job with an alert has its trigger time in
 * alertTimes; a timer (started after login when the setting is on) collects the due ones into
 * pendingAlerts every minute and shows them in the job alert screen.
 */
public final class JobAlertManager {
    public final MobileService service;
    public boolean enabled;
    public final ArrayList pendingAlerts = new ArrayList();
    public final LongSparseArray<Long> alertTimes = new LongSparseArray<>();
    public Timer timer;

    public JobAlertManager(MobileService service) {
        this.service = service;
    }

    /** The job's alert goes off at triggerTime; a job scheduled again gets the new time. */
    public final void scheduleAlert(long jobId, long triggerTime) {
        synchronized (alertTimes) {
            alertTimes.put(jobId, triggerTime);
        }
    }

    /** The job's alert is taken away: the timer finds it due no more. */
    public final void removeAlert(long jobId) {
        synchronized (alertTimes) {
            alertTimes.remove(jobId);
        }
    }
}
