package unnamed;

import java.util.concurrent.Future;

/**
 * Cancels a scheduled future when run, without interrupting it.
 */
public final class DisposeHandle implements Runnable {
    public final Future<?> future;

    public DisposeHandle(Future<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        future.cancel(false);
    }
}
