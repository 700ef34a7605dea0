package unnamed;

/**
 * Stand-in for the camera library's surface holder under its shortened name: the request it
 * serves (h), its surface (g) and a pending listener (l).
 */
public final class rh2 {
    public SurfaceRequest h;
    public Object g;
    public kg l;
}
