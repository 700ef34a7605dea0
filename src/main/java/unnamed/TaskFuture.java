package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of a tracked task, and the listeners run once it is known.
 */
public class TaskFuture extends PendingFuture {
    public final Listeners listeners = new Listeners(this);

    /** Listeners of a task future, each with its executor. */
    public static final class Listeners {
        final TaskFuture future;

        Listeners(TaskFuture future) {
            this.future = future;
        }

        public void add(Runnable listener, Executor executor) {
            future.addListener(listener, executor);
        }
    }
}
