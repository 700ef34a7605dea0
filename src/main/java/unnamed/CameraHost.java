package unnamed;

public class CameraHost {
}
