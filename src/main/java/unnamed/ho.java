package unnamed;

/**
 * Stand-in for the camera library's completer-backed future under its shortened name: done once
 * its completer sets a value or a failure, or it is cancelled.
 */
public final class ho {
    public final eo completer;
    public Object value;
    public boolean done;
    public boolean cancelled;
    /** The failure it completed with, if it failed. */
    public Throwable failure;

    public ho(eo completer) {
        this.completer = completer;
        completer.a = this;
    }

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    public synchronized boolean setException(Throwable failure) {
        if (done) {
            return false;
        }
        this.failure = failure;
        done = true;
        return true;
    }

    public synchronized boolean cancel(boolean mayInterrupt) {
        if (done) {
            return false;
        }
        cancelled = true;
        done = true;
        return true;
    }

    public synchronized boolean isDone() {
        return done;
    }
}
