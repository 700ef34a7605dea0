package unnamed;

public class SurfaceRequestInfo {
    public Size size;
    public boolean isPrimary;
    public BoundCamera camera;
}
