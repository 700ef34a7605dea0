package unnamed;

/**
 * A future that has already failed with the given error: get throws it wrapped in an
 * ExecutionException, and listeners run at once.
 */
public final class FailedFuture extends PendingFuture {
    public final int kind;

    public FailedFuture(int kind, Throwable error) {
        this.kind = kind;
        setException(error);
    }
}
