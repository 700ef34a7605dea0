package unnamed;

/**
 * Stand-in for the camera library's default surface processor under its shortened name: its
 * renderer, set up for a dynamic range, and whether it was released.
 */
public final class DefaultSurfaceProcessor {
    public Setup renderer;
    public boolean released;

    /** Sets a renderer up for the given dynamic range. */
    public interface Setup {
        void init(DefaultValues dynamicRange);
    }
}
