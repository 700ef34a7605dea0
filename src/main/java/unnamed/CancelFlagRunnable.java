package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets the shared flag when run; kind 1 is the cancellation listener of a supplier's completer,
 * so a task that has not started yet skips its work.
 */
public final class CancelFlagRunnable implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public CancelFlagRunnable(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
