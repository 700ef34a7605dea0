package unnamed;

/**
 * The configuration of one output surface.
 */
public class OutputSurfaceConfig {
}
