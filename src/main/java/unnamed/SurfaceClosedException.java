package unnamed;

public class SurfaceClosedException {
}
