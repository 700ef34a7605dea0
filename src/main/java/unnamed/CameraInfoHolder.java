package unnamed;

/**
 * Holds the camera a frame config is applied to; the camera tells whether it can stream YUV.
 */
public class CameraInfoHolder {
    public Camera camera;

    public interface Camera {
        boolean isSupported();
    }
}
