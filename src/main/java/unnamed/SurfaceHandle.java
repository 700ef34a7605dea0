package unnamed;

/**
 * A camera surface that may be handed on to a processor; closed once nobody draws into it.
 */
public class SurfaceHandle {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }
}
