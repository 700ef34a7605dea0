package unnamed;

public class CameraSessionInfo {
}
