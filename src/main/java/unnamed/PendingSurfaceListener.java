package unnamed;

/**
 * Stand-in for the camera library's pending surface listener; stop ends it.
 */
public interface PendingSurfaceListener {

    void stop();
}
