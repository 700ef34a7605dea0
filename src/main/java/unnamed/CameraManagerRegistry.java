package unnamed;

public class CameraManagerRegistry {
}
