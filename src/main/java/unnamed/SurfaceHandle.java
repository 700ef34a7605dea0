package unnamed;

/**
 * A surface a camera stream draws into. close marks it closed, under its lock; closing twice does
 * nothing more.
 */
public class SurfaceHandle {
    public final Object lock = new Object();
    public boolean closed;

    public void close() {
        synchronized (this.lock) {
            this.closed = true;
        }
    }
}
