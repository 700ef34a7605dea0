package unnamed;

/**
 * Stand-in for the camera library's dual surface processor under its shortened name: its
 * renderer (a) and whether it was released (j).
 */
public final class z90 {
    public DefaultSurfaceProcessor.Setup a;
    public boolean j;
}
