package unnamed;

/**
 * An output surface a surface processor draws into. close tells that the processor is done with
 * it; closing twice does nothing more.
 */
public class SurfaceOutput {
    public final Object lock = new Object();
    public boolean closed;

    public void close() {
        synchronized (this.lock) {
            this.closed = true;
        }
    }
}
