package unnamed;

/**
 * How a preview draws: PERFORMANCE on a SurfaceView, COMPATIBLE on a TextureView.
 */
public enum PreviewMode {
    PERFORMANCE,
    COMPATIBLE
}
