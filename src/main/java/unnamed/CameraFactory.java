package unnamed;

public class CameraFactory {
}
