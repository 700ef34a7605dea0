/*
 * Runnable that hands a stored generic runnable, its argument and a pool task to ThreadPool. Mode
 * 0 goes to runGeneric, and every other mode value goes to runDefaultGeneric. The mode and the
 * stored objects are fixed at construction, so each instance always takes the same path.
 */
package unnamed;

import com.gardaria.android.libutility.concurrent.RunnableGeneric;
import com.gardaria.android.libutility.concurrent.ThreadPool;
import com.gardaria.android.libutility.concurrent.ThreadPoolTask;

public final class GenericThreadPoolDispatch implements Runnable {
    public final int mode;
    public final RunnableGeneric generic;
    public final Object argument;
    public final ThreadPoolTask task;


    public GenericThreadPoolDispatch(RunnableGeneric runnable, Object argument, ThreadPoolTask callback, int n) {
        this.mode = n;
        this.generic = runnable;
        this.argument = argument;
        this.task = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                ThreadPool.runDefaultGeneric(this.generic, this.argument, this.task);
                return;
            }
            case 0: {
                ThreadPool.runGeneric(this.generic, this.argument, this.task);
                return;
            }
        }
    }
}
