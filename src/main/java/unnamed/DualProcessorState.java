package unnamed;

/**
 * Stand-in for the camera library's dual surface processor under its shortened name: its
 * renderer and whether it was released.
 */
public final class DualProcessorState {
    public DefaultSurfaceProcessor.Setup renderer;
    public boolean released;
}
