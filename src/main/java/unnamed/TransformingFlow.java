package unnamed;

/**
 * A flow whose block emits into a collector. It collects in place when the context allows it, and
 * otherwise goes through the channel-based parent.
 */
public final class TransformingFlow extends ChannelFlow {
    public final FlowBody block;

    public TransformingFlow(FlowBody block, ChainableOperator coroutineContext, int i, OverflowPolicy onBufferOverflow) {
        super(coroutineContext, i, onBufferOverflow);
        this.block = block;
    }

    @Override // unnamed.ChannelFlow
    public final Object collect(Collector collector, ContinuationImpl continuationImpl) {
        int i = this.capacity;
        CoroutineSignal suspended = CoroutineSignal.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Only capacity -3 may skip the channel. Any other capacity, or a context mismatch below,
        // falls through to super.collect.
        if (i == -3) {
            ChainableOperator context = continuationImpl.getContext();
            ChainableOperator chainableOperator = this.context;
            StepFunction mode = StepFunction.INSTANCE;
            Boolean bool = Boolean.FALSE;
            ChainableOperator newContext;
            if (!((Boolean) chainableOperator.applyWith(bool, mode)).booleanValue()) {
                newContext = context.combineWith(chainableOperator);
            } else {
                newContext = ClassNames.foldContext(context, chainableOperator, false);
            }
            // The combined context equals the caller's, so the block runs in place with no switch.
            if (ActionDispatcher2.areEqual(newContext, context)) {
                Object a = this.block.invoke(collector, continuationImpl);
                // Any result other than the suspend marker collapses to Unit, so callers see only
                // the marker or Unit.
                if (a != suspended) {
                    a = unit;
                }
                if (a == suspended) {
                    return a;
                }
                return unit;
            } else if (ActionDispatcher2.areEqual(newContext.resolveWith(HttpStack.KEY), context.resolveWith(HttpStack.KEY))) {
                ChainableOperator h = continuationImpl.getContext();
                Collector target = collector;
                // SendingCollector and NullResultFunction pass through as they are. Other
                // collectors are wrapped with the caller's context.
                if (!(collector instanceof SendingCollector ? true : collector instanceof NullResultFunction)) {
                    target = new ContextCollector(collector, h);
                }
                Object result = ActionDispatcher2.runWithContext(newContext, target, ClassNames.threadContextOf(newContext), new ForwardingBlock(this, null, 2), continuationImpl);
                if (result == suspended) {
                    return result;
                }
                return unit;
            }
        }
        Object d = super.collect(collector, continuationImpl);
        if (d == suspended) {
            return d;
        }
        return unit;
    }

    @Override // unnamed.ChannelFlow
    public final Object flowCollect(ChannelScope collector, ResultConsumer frame) {
        SendingCollector sendingCollector = new SendingCollector(collector);
        Object a = this.block.invoke(sendingCollector, (ContinuationImpl) frame);
        Unit unit = Unit.INSTANCE;
        CoroutineSignal suspended = CoroutineSignal.COROUTINE_SUSPENDED;
        if (a != suspended) {
            a = unit;
        }
        if (a == suspended) {
            return a;
        }
        return unit;
    }

    @Override // unnamed.ChannelFlow
    public final ChannelFlow create(ChainableOperator context, int i, OverflowPolicy onBufferOverflow) {
        // Keeps the same block. Only the context, capacity and overflow policy change.
        return new TransformingFlow(this.block, context, i, onBufferOverflow);
    }

    @Override // unnamed.ChannelFlow
    public final String toString() {
        return this.block + " -> " + super.toString();
    }
}
