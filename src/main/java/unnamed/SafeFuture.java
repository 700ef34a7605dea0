package unnamed;

/**
 * Stand-in for the camera library's completer-backed future: done once
 * its completer sets a value or an error, or it is cancelled.
 */
public final class SafeFuture {
    public final SafeFutureCompleter completer;
    public Object value;
    public boolean done;
    public boolean cancelled;
    public Throwable error;
    /** The future a listener waits on. */
    public java.util.concurrent.Future c;
    /** Run once when the future is done. */
    public final java.util.ArrayList<Runnable> listeners = new java.util.ArrayList<>();

    public SafeFuture(SafeFutureCompleter completer) {
        this.completer = completer;
        completer.future = this;
    }

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        runListeners();
        return true;
    }

    public synchronized boolean setException(Throwable error) {
        if (done) {
            return false;
        }
        this.error = error;
        done = true;
        runListeners();
        return true;
    }

    public synchronized boolean cancel(boolean mayInterrupt) {
        if (done) {
            return false;
        }
        cancelled = true;
        done = true;
        runListeners();
        return true;
    }

    public synchronized boolean isDone() {
        return done;
    }

    /** Runs the listener at once when done, else when the future completes. */
    public synchronized void addListener(Runnable listener) {
        if (done) {
            listener.run();
        } else {
            listeners.add(listener);
        }
    }

    private void runListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
    }
}
