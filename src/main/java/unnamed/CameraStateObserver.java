package unnamed;

/**
 * Stand-in for the camera library's state observer.
 */
public interface CameraStateObserver {
}
