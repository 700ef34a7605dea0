package unnamed;

/**
 * Stand-in for the camera library's default surface processor under its shortened name: its
 * renderer (a), set up for a dynamic range, and whether it was released (f).
 */
public final class ue0 {
    public Setup a;
    public boolean f;

    /** Sets a renderer up for the given dynamic range. */
    public interface Setup {
        void e(DefaultValues dynamicRange);
    }
}
