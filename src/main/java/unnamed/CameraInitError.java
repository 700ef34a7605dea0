package unnamed;

public class CameraInitError extends Exception {
}
