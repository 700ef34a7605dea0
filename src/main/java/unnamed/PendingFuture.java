package unnamed;

/**
 * A future completed later by its completer.
 */
public class PendingFuture {
}
