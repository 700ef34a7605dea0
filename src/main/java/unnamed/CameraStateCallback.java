package unnamed;

public class CameraStateCallback {
}
