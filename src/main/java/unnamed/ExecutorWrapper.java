/*
 * An Executor whose mode 0 hands each runnable to the shared task executor's delegate, while any
 * other mode runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {
    public final int mode;

    public ExecutorWrapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                TaskExecutorHolder.getInstance().delegate.executor.execute(runnable);
                break;
            default:
                runnable.run();
                break;
        }
    }
}
