/*
 * Holds the state parse needs to pick up after a suspension in its dispatcher, context, result and
 * label fields.
 */
package unnamed;

// Suspended state of ResponseParser.parse
public final class CoroutineContinuation extends BaseContinuation {
    public TaskDispatcher dispatcher;
    public ExecutionContext coroutineContext;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object r1) {
        result = r1;
        // The top bit of label is set, e.g. 1 becomes 0x80000001, before parse is called again
        // with this object and a null first argument.
        label |= 0x80000000;
        return ResponseParser.parse(null, this);
    }

    public CoroutineContinuation(ContinuationContext c0) {
        super(c0);
    }
}
