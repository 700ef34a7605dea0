package unnamed;

/**
 * A surface a processing node hands its result to; closed once it is no longer drawn into.
 */
public class SurfaceOutput {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }
}
