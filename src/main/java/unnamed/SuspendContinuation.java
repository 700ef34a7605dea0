package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A continuation that can be resumed once, or cancelled. Until then its state is ACTIVE and
 * getResult reports the caller as suspended; a later resume goes on to delegate.
 */
public final class SuspendContinuation implements Continuation {
    public static final Object ACTIVE = new Object();
    public static final AtomicReferenceFieldUpdater<SuspendContinuation, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(SuspendContinuation.class, Object.class, "state");
    public final int resumeMode;
    public final Object delegate;
    public volatile Object state = ACTIVE;
    public volatile CancelHandlerAdapter cancelHandler;
    /**
     * Set once getResult told the caller to suspend; only then is a result handed to delegate.
     */
    public volatile boolean suspended;

    public SuspendContinuation(int resumeMode, Object delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    public Throwable getExceptionalResult(Object state) {
        return state instanceof Failure ? ((Failure) state).cause : null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }

    public void invokeOnCancellation(CancelHandlerAdapter handler) {
        this.cancelHandler = handler;
        Object current = this.state;
        if (current instanceof Failure && ((Failure) current).cause instanceof CancellationException) {
            handler.invoke(((Failure) current).cause);
        }
    }

    /**
     * The value when already resumed (a failure is thrown), else the suspended marker.
     */
    public Object getResult() {
        suspended = true;
        Object current = this.state;
        if (current == ACTIVE) {
            return CoroutineUtils.COROUTINE_SUSPENDED;
        }
        suspended = false;
        if (current instanceof Failure) {
            throw sneakyThrow(((Failure) current).cause);
        }
        return current;
    }

    @Override
    public void resumeWith(Object result) {
        if (!STATE.compareAndSet(this, ACTIVE, result)) {
            return;
        }
        if (suspended) {
            if (delegate instanceof Continuation) {
                ((Continuation) delegate).resumeWith(result);
            } else if (delegate instanceof ResultConsumer) {
                ((ResultConsumer) delegate).accept(result);
            }
        }
    }

    /**
     * Resumes on the calling thread, as a dispatcher does that already runs on its own thread.
     */
    public void resumeUndispatched(Object dispatcher, Object value) {
        resumeWith(value);
    }

    /**
     * Resumes with a CancellationException and runs the cancel handler; false when already
     * resumed.
     */
    public boolean cancel(Throwable cause) {
        CancellationException cancellation = new CancellationException("Continuation cancelled");
        if (cause != null) {
            cancellation.initCause(cause);
        }
        if (!STATE.compareAndSet(this, ACTIVE, new Failure(cancellation))) {
            return false;
        }
        CancelHandlerAdapter handler = this.cancelHandler;
        if (handler != null) {
            handler.invoke(cancellation);
        }
        if (suspended && delegate instanceof Continuation) {
            ((Continuation) delegate).resumeWith(this.state);
        }
        return true;
    }

    @Override
    public ChainableOperator getContext() {
        return delegate instanceof Continuation ? ((Continuation) delegate).getContext() : null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
