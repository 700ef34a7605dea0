package unnamed;

public class SurfaceHandle {
}
