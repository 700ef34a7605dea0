package unnamed;

/**
 * Stand-in for the camera library's future completer: completes the future it belongs to with a
 * value (set) or an error (setException); tag describes it, cancellationFuture is the future told
 * when the completer is dropped.
 */
public final class SafeFutureCompleter {
    public Object tag;
    public SafeFuture future;
    public SettableFuture cancellationFuture;

    /** Sets the future's value; false when it was already done. */
    public boolean set(Object value) {
        return future != null && future.set(value);
    }

    /** Fails the future with the error; false when it was already done. */
    public boolean setException(Throwable error) {
        return future != null && future.setException(error);
    }
}
