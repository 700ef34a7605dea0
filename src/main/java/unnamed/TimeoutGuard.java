package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a callback once after a fixed delay unless cancelled first; scheduling again replaces the
 * pending callback. close() ends the timer thread for good.
 */
public final class TimeoutGuard {
    public final long delay;
    public final Timer timer;
    public boolean active;
    public TimerTask lastCallback;

    public TimeoutGuard(long delay, String name) {
        this.delay = delay;
        this.timer = new Timer(name, true);
    }

    public synchronized void schedule(Runnable callback) {
        cancel();
        active = true;
        lastCallback = new TimerTask() {
            @Override
            public void run() {
                synchronized (TimeoutGuard.this) {
                    if (lastCallback != this) {
                        return;
                    }
                    active = false;
                    lastCallback = null;
                }
                callback.run();
            }
        };
        timer.schedule(lastCallback, delay);
    }

    public synchronized void cancel() {
        if (lastCallback != null) {
            lastCallback.cancel();
            lastCallback = null;
        }
        active = false;
    }

    public synchronized void close() {
        cancel();
        timer.cancel();
    }
}
