/*
 * Collects upstream through a ChangeFilteringCollector that shares a fresh ValueRef, starting at
 * NULL_MARKER, with this call; a suspended upstream returns COROUTINE_SUSPENDED unchanged,
 * otherwise the result is Unit.
 */
package unnamed;

public final class ValueCollectingFlow implements SuspendFunction {
    public final SuspendFunction upstream;

    public ValueCollectingFlow(SuspendFunction upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object invoke(NodeRef nodeRef, ContinuationImpl continuation) {
        ValueRef valueRef = new ValueRef();
        valueRef.value = ViewUtils.NULL_MARKER;
        ChangeFilteringCollector collector = new ChangeFilteringCollector(this, valueRef, nodeRef);
        Object result = this.upstream.invoke(collector, continuation);
        if (result == CoroutineMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
