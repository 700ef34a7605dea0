package unnamed;

/**
 * Resumes a continuation on its dispatcher; countOrElement is the thread-context element
 * installed while it runs.
 */
public final class ContinuationDelegate implements ResultConsumer {
    public final ResumableContinuation continuation;
    public final Object countOrElement;

    public ContinuationDelegate(ResumableContinuation continuation, Object countOrElement) {
        this.continuation = continuation;
        this.countOrElement = countOrElement;
    }

    @Override
    public void accept(Object value) {
        continuation.resumeWith(value);
    }

    @Override
    public ChainableOperator getContext() {
        return continuation.getContext();
    }
}
