package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener waiting in a task's queue, with the executor it is called on.
 */
public final class ListenerEntry {
    public final Executor executor;
    public final ListenerAdapter listener;

    public ListenerEntry(Executor executor, ListenerAdapter listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Hands the task's result to the listener on its executor. */
    public void onComplete(final Object result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }
}
