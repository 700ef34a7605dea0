package unnamed;

public final class ResumableContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        // flag the continuation as resumed
        this.label |= 0x80000000;
        Object coroutineResult = CoroutineUtils.suspendOrReturn(null, null, this);
        return coroutineResult;
    }

    public ResumableContinuation(Continuation completion) {
        super(completion);
    }
}
