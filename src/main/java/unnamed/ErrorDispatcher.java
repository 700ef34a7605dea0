/*
 * A continuation that answers a child's failure by cancelling itself with the same cause and
 * reporting cancelWithCause's result.
 */
package unnamed;

public final class ErrorDispatcher extends ContinuationBase {

    @Override
    public final boolean handleChildFailure(Throwable cause) {
        return cancelWithCause(cause);
    }
    public ErrorDispatcher(ContinuationImpl completion, ChainableOperator job) {
        super(completion, job);
    }
}
