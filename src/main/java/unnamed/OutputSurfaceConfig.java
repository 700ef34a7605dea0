package unnamed;

/**
 * The output surface a processing node hands downstream; targets is the bit set of the use cases
 * it feeds (1 preview, 2 video capture, 4 image capture).
 */
public class OutputSurfaceConfig {
    public int targets;
}
