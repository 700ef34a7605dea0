/*
 * Bridges a CameraFuture and a PendingFuture delegate. setValue, setException and set complete the
 * CameraFuture's inner future, and when that succeeds they drop all references. finalize acts as a
 * safety net: if this object is collected while the future is still pending, the future fails with
 * the tag in its message. If neither setter was ever called, the delegate is set to null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FutureCompleter
{
    public CameraFuture completerRef;
    public PendingFuture delegate;
    /**
     * Set by each setter call, even when completerRef was absent or the inner future refused the
     * value, so finalize then leaves the delegate alone.
     */
    public boolean completed;
    public Object tag;
    
    public final void addListener(final Runnable runnable, final Executor executor) {
        final PendingFuture delegate = this.delegate;
        if (delegate != null) {
            delegate.addListener(runnable, executor);
        }
    }
    
    public final boolean setValue(final Object value) {
        this.completed = true;
        final CameraFuture completerRef = this.completerRef;
        boolean completedHere = false;
        if (completerRef != null) {
            completedHere = completerRef.inner.set(value);
        }
        if (completedHere) {
            // Clearing completerRef makes a later finalize skip the garbage-collection failure
            // path.
            this.tag = null;
            this.completerRef = null;
            this.delegate = null;
        }
        return completedHere;
    }
    
    public final boolean setException(final Throwable throwable) {
        this.completed = true;
        final CameraFuture completerRef = this.completerRef;
        // Short-circuits: with no completerRef nothing is set and false is returned.
        final boolean completedHere = completerRef != null && completerRef.inner.setException(throwable);
        if (completedHere) {
            this.tag = null;
            this.completerRef = null;
            this.delegate = null;
        }
        return completedHere;
    }
    
    @Override
    public final void finalize() {
        final CameraFuture completerRef = this.completerRef;
        // A future that is already done is not failed again, so a value set elsewhere survives.
        if (completerRef != null && !completerRef.inner.isDone()) {
            final StringBuilder sb = new StringBuilder("The completer object was garbage collected - this future would otherwise never complete. The tag was: ");
            sb.append(this.tag);
            completerRef.fail(new IllegalStateException(sb.toString()));
        }
        if (!this.completed) {
            final PendingFuture delegate = this.delegate;
            if (delegate != null) {
                delegate.set(null);
            }
        }
    }

    /** Same as setValue, under the name some callers use. */
    public final boolean set(final Object value) {
        return this.setValue(value);
    }
}
