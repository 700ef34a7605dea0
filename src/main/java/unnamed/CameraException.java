package unnamed;

public class CameraException extends Exception {
}
