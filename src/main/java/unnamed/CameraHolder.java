package unnamed;

/**
 * Holds the camera a use case is bound to.
 */
public class CameraHolder {
}
