/*
 * Runnable that, when run, hands a wrapped runnable and its task to ThreadPool: mode 0 uses
 * runRunnable and any other mode uses runDefaultRunnable. The mode is fixed at construction.
 */
package unnamed;

import com.gardaria.android.libutility.concurrent.ThreadPool;
import com.gardaria.android.libutility.concurrent.ThreadPoolTask;

public final class ThreadPoolDispatch implements Runnable {
    public final int mode;
    public final Runnable runnable;
    public final ThreadPoolTask task;

    @Override
    public final void run() {
        int mode = this.mode;
        ThreadPoolTask task = this.task;
        Runnable worker = this.runnable;
        switch (mode) {
            case 0:
                ThreadPool.runRunnable(worker, task);
                break;
            default:
                ThreadPool.runDefaultRunnable(worker, task);
        }

    }

    public ThreadPoolDispatch(Runnable runnable, ThreadPoolTask task, int mode) {
        this.mode = mode;
        this.runnable = runnable;
        this.task = task;
    }
}
