package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A node of the camera's processing graph: set once released, running its work on its executor,
 * and keeping the output surfaces handed to it.
 */
public class ProcessorNode {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final Executor executor;
    public final ArrayList<SurfaceOutput> outputs = new ArrayList<>();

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
