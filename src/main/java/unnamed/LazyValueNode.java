/*
 * Suspension state object that records the value it is resumed with and passes itself back to its
 * processor.
 */
package unnamed;

public final class LazyValueNode extends ContinuationImpl {
    public final NodeProcessor processor;
    public int flags;
    public Object value;
    public Object cachedResult;
    public NodeRef nodeRef;

    public LazyValueNode(NodeProcessor nodeProcessor, ContinuationImpl completion) {
        super(completion);
        this.processor = nodeProcessor;
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.value = object;
        // Only the top bit of flags is set and the other bits are kept, before process is
        // re-entered with this object as its state.
        this.flags |= Integer.MIN_VALUE;
        return this.processor.process(null, this);
    }
}
