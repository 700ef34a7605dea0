package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A surface processor and the executor its work runs on. Once released, or when the executor
 * refuses the work, a task's fallback runs instead of the task.
 */
public class SurfaceProcessorWrapper {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public Executor executor;
    /** The input surfaces handed to the processor. */
    public final List<SurfaceHandle> inputs = new CopyOnWriteArrayList<>();

    public void execute(Runnable task, Runnable onFailure) {
        try {
            this.executor.execute(() -> {
                if (this.released.get()) {
                    onFailure.run();
                } else {
                    task.run();
                }
            });
        } catch (RejectedExecutionException e) {
            LogUtil.warn("SurfaceProcessor", "Unable to execute the task", e);
            onFailure.run();
        }
    }
}
