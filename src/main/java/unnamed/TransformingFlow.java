/*
 * A ChannelFlow that runs a FlowBody block to produce values, either straight into the caller's
 * collector or through ChannelFlow's channel path. collect takes a direct path when capacity is -3
 * and the merged context allows it, flowCollect feeds a channel scope through SendingCollector,
 * and create copies the block with new settings. Every path returns COROUTINE_SUSPENDED unchanged
 * and maps any other result to Unit.INSTANCE.
 */
package unnamed;

public final class TransformingFlow extends ChannelFlow {
    public final FlowBody block;

    public TransformingFlow(FlowBody block, ChainableOperator coroutineContext, int capacity, OverflowPolicy onBufferOverflow) {
        super(coroutineContext, capacity, onBufferOverflow);
        this.block = block;
    }

    @Override // unnamed.ChannelFlow
    public final Object collect(Collector collector, ContinuationImpl continuationImpl) {
        CoroutineSignal suspended = CoroutineSignal.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (this.capacity == -3) {
            ChainableOperator context = continuationImpl.getContext();
            ChainableOperator chainableOperator = this.context;
            StepFunction mode = StepFunction.INSTANCE;
            ChainableOperator newContext;
            // The flow's context is merged into the caller's with combineWith, or with foldContext
            // when applyWith on Boolean.FALSE returns true.
            if (!((Boolean) chainableOperator.applyWith(Boolean.FALSE, mode)).booleanValue()) {
                newContext = context.combineWith(chainableOperator);
            } else {
                newContext = ClassNames.foldContext(context, chainableOperator, false);
            }
            // An unchanged context lets the block run in the caller's own continuation, with no
            // channel or context switch.
            if (ActionDispatcher2.areEqual(newContext, context)) {
                Object result = this.block.invoke(collector, continuationImpl);
                if (result != suspended) {
                    result = unit;
                }
                if (result == suspended) {
                    return result;
                }
                return unit;
            } else if (ActionDispatcher2.areEqual(newContext.resolveWith(HttpStack.KEY), context.resolveWith(HttpStack.KEY))) {
                ChainableOperator callerContext = continuationImpl.getContext();
                Collector target = collector;
                if (!(collector instanceof SendingCollector ? true : collector instanceof NullResultFunction)) {
                    target = new ContextCollector(collector, callerContext);
                }
                Object result = ActionDispatcher2.runWithContext(newContext, target, ClassNames.threadContextOf(newContext), new ForwardingBlock(this, null, 2), continuationImpl);
                if (result == suspended) {
                    return result;
                }
                return unit;
            }
        }
        // Any other capacity or context falls back to ChannelFlow's own collect.
        Object result = super.collect(collector, continuationImpl);
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    @Override // unnamed.ChannelFlow
    public final Object flowCollect(ChannelScope collector, ResultConsumer frame) {
        SendingCollector sendingCollector = new SendingCollector(collector);
        // The frame must be a ContinuationImpl, or the cast throws ClassCastException.
        Object result = this.block.invoke(sendingCollector, (ContinuationImpl) frame);
        Unit unit = Unit.INSTANCE;
        CoroutineSignal suspended = CoroutineSignal.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    @Override // unnamed.ChannelFlow
    public final ChannelFlow create(ChainableOperator context, int capacity, OverflowPolicy onBufferOverflow) {
        // Returns a new flow sharing the same block; this instance is left unchanged.
        return new TransformingFlow(this.block, context, capacity, onBufferOverflow);
    }

    @Override // unnamed.ChannelFlow
    public final String toString() {
        return this.block + " -> " + super.toString();
    }
}
