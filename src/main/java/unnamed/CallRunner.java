package unnamed;

/**
 * A running image request: its permit counter, whether it is closed or cancelled, who is told of
 * its errors, and the pool its permit goes back to.
 */
public class CallRunner {
    public final Counter counter;
    public final ErrorObserver callback;
    public final Pool pool;
    public boolean closed;
    public boolean cancelled;

    public CallRunner(Counter counter, ErrorObserver callback, Pool pool) {
        this.counter = counter;
        this.callback = callback;
        this.pool = pool;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Takes back a counter's permit. */
    public interface Pool {
        void release(Counter counter);
    }
}
