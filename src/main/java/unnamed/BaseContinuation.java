package unnamed;

/**
 * One frame of a suspend function's state machine. Resuming runs invokeSuspend (the function body from its
 * last suspension point); unless it suspends again, the outcome (or the Failure it threw) goes on
 * to the calling frame.
 */
public abstract class BaseContinuation implements Continuation {
    public final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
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
}
