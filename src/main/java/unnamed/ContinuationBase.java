package unnamed;

/**
 * A continuation bound to the continuation it reports to and to its context. resumeWith and
 * resumeWithValue both hand the result on unless a subclass decides otherwise.
 */
public abstract class ContinuationBase implements Continuation {
    public final Continuation continuation;
    public final ChainableOperator context;

    public ContinuationBase(BaseContinuation delegate, ChainableOperator context) {
        this.continuation = delegate;
        this.context = context;
    }

    public ContinuationBase(Continuation completion) {
        this.continuation = completion;
        this.context = completion != null ? completion.getContext() : null;
    }

    @Override
    public void resumeWith(Object result) {
        resumeWithValue(result);
    }

    public void resumeWithValue(Object result) {
        if (continuation != null) {
            continuation.resumeWith(result);
        }
    }

    @Override
    public ChainableOperator getContext() {
        return context;
    }
}
