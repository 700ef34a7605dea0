package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A node of the camera's processing graph: set once released, and running its work on its
 * executor.
 */
public class ProcessorNode {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final Executor executor;

    public ProcessorNode(Executor executor) {
        this.executor = executor;
    }

    /** Runs task on the node's executor; if the executor refuses it, onRejected runs instead. */
    public void submit(Runnable task, Runnable onRejected) {
        try {
            executor.execute(task);
        } catch (RuntimeException e) {
            onRejected.run();
        }
    }
}
