package unnamed;

/**
 * Base of the retry decisions: a work result (retry, failure) or a request's retry budget.
 */
public abstract class RetryPolicy {
}
