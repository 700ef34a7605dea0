package unnamed;

/**
 * A shared future that is already done with the value null.
 */
public final class NullFutures {
    public static final AsyncResult nullResult;

    static {
        PendingFuture done = new PendingFuture();
        done.set(null);
        nullResult = done;
    }

    private NullFutures() {
    }
}
