package unnamed;

/**
 * Stand-in for the camera library's settable future under its shortened name: done once set.
 */
public final class SettableFuture {
    public Object value;
    public boolean done;

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }
}
