package unnamed;

public class CameraRegistry {
}
