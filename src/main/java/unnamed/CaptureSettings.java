package unnamed;

/**
 * The options of one capture; JPEG quality and rotation are read by key.
 */
public final class CaptureSettings {
    public static final OptionKey ROTATION_KEY = new OptionKey("camerax.core.captureConfig.rotation", Integer.class);
    public static final OptionKey QUALITY_KEY = new OptionKey("camerax.core.captureConfig.jpegQuality", Integer.class);
    public final OptionStore options = new OptionStore();
}
