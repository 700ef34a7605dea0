package unnamed;

/**
 * One frame of a suspend lambda or function: resuming runs invokeSuspend; unless it suspends again,
 * the outcome (or the Failure it threw) goes on to the completion.
 */
public abstract class ContinuationImpl implements ResultConsumer {
    public final ResultConsumer completion;

    public ContinuationImpl(ResultConsumer completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public ResultConsumer create(ResultConsumer completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public void accept(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == CoroutineUtils.COROUTINE_SUSPENDED) {
                return;
            }
        } catch (Throwable t) {
            outcome = new Failure(t);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }

    @Override
    public ChainableOperator getContext() {
        return completion != null ? completion.getContext() : null;
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
