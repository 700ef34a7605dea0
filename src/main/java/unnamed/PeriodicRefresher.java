package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task on its own thread every refresh interval of the activity while running is set.
 * The thread waits on the semaphore between runs, so a release wakes it at once (to see that
 * running was cleared).
 */
public final class PeriodicRefresher {
    public final AreaOverviewActivity activity;
    public final Runnable task;
    public final String tag;
    public final Semaphore semaphore = new Semaphore(0);
    public volatile boolean running;

    public PeriodicRefresher(AreaOverviewActivity activity, Runnable task, String tag) {
        this.activity = activity;
        this.task = task;
        this.tag = tag;
    }

    public final synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Thread thread = new Thread(() -> {
            while (running) {
                try {
                    if (semaphore.tryAcquire(activity.getRefreshInterval(), TimeUnit.MILLISECONDS) || !running) {
                        continue;
                    }
                    task.run();
                } catch (InterruptedException e) {
                    running = false;
                } catch (Exception e) {
                    AppLog.error(tag, "refresh", e);
                }
            }
        }, tag);
        thread.start();
    }

    public final void stop() {
        running = false;
        if (semaphore.hasQueuedThreads()) {
            semaphore.release();
        }
    }
}
