/*
 * Continuation for a suspending call of SuspendingCoroutine: invokeSuspend stores the resumed
 * value in result, flags label, and calls owner.invoke(null, this) again, passing itself as the
 * continuation that holds this state.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationImpl {
    public final SuspendingCoroutine owner;
    public CoroutineState context;
    public Object result;
    public int label;

    public SuspendingContinuation(SuspendingCoroutine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks the continuation as resumed before re-entering the call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
