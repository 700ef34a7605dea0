package unnamed;

/**
 * A texture view's preview: the surface request its surface goes to.
 */
public final class TextureSurfaceHolder {
    public SurfaceRequestInfo surfaceRequest;
}
