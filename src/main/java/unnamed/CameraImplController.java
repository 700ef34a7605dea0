package unnamed;

public class CameraImplController {
}
