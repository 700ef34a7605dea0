package unnamed;

/**
 * An open camera as the scanner drives it.
 */
public class CameraSession {
    public CameraController controller;
}
