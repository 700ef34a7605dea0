package unnamed;

public class PublicCameraState {
}
