package unnamed;

public class CameraImpl {
}
