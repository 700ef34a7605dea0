/*
 * Continuation frame that records the resumed value, sets the top bit of label and re-enters
 * SuspendOwner.resume with itself. It returns the suspended marker unchanged and wraps any other
 * result in rv.
 */
package unnamed;

public final class ContinuationWrapper extends BaseContinuation {

    public final SuspendOwner owner;
    public Object result;
    public int label;

    public ContinuationWrapper(final SuspendOwner requester, final BaseContinuation frame) {

        super(frame);
        owner = requester;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        this.result = result;
        label |= Integer.MIN_VALUE;
        final Object resumeResult = SuspendOwner.resume(owner, this);
        if (resumeResult == t20.COROUTINE_SUSPENDED) {
            return resumeResult;
        }
        return new rv(resumeResult);
    }
}
