package unnamed;

/**
 * Completed when the completer is dropped without a result, so listeners learn of the
 * cancellation.
 */
public class CancellationFuture extends PendingFuture {
}
