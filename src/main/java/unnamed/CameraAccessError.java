package unnamed;

public class CameraAccessError extends Exception {
}
