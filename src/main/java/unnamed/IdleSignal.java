package unnamed;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Activity reports for an IdleWatchdog: each release of semaphore is one report. The watchdog
 * counts as idle when a wait ran out and no report is pending.
 */
public final class IdleSignal {
    public final Semaphore semaphore = new Semaphore(0);

    /** True when a report came within the timeout. */
    public boolean awaitSignal(long timeout, TimeUnit unit) throws InterruptedException {
        return semaphore.tryAcquire(timeout, unit);
    }

    public boolean checkIdle() {
        return semaphore.availablePermits() == 0;
    }
}
