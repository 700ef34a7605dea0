package unnamed;

public class CameraManagerWrapper {
}
