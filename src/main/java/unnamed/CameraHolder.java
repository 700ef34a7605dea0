package unnamed;

public class CameraHolder {
}
