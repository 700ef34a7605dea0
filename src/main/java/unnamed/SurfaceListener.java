package unnamed;

public interface SurfaceListener {
}
