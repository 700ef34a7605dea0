package unnamed;

import java.util.concurrent.Executor;

/**
 * Free permits, and the executor on which failures are told when none is free.
 */
public class Counter {
    public int permits;
    public final Executor executor;

    public Counter(int permits, Executor executor) {
        this.permits = permits;
        this.executor = executor;
    }
}
