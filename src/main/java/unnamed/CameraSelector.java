package unnamed;

public class CameraSelector {
}
