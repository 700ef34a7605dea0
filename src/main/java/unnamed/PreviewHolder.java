package unnamed;

/**
 * Holds the preview's stream settings, which a frame config switches between output formats.
 */
public class PreviewHolder {
    public CameraSettings settings;
}
