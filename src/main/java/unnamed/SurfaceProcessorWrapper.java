package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A surface processor run on its own executor: set once released, it keeps the input surfaces
 * handed to it.
 */
public class SurfaceProcessorWrapper {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final Executor executor;
    public final ArrayList<SurfaceHandle> inputs = new ArrayList<>();

    public SurfaceProcessorWrapper(Executor executor) {
        this.executor = executor;
    }

    /** Runs task on the processor's executor; if the executor refuses it, onRejected runs. */
    public void execute(Runnable task, Runnable onRejected) {
        try {
            executor.execute(task);
        } catch (RuntimeException e) {
            onRejected.run();
        }
    }
}
