package unnamed;

/**
 * A camera capture callback registered with a camera control's callback registry.
 */
public abstract class CameraCallback {
}
