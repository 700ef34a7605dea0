package unnamed;

public class CameraInfoEntry {
}
