package unnamed;

/**
 * Stand-in for the camera library's output configuration check under its shortened name: a
 * preview may name a target aspect ratio or a target resolution, not both.
 */
public final class OutputConfigValidator {
    private OutputConfigValidator() {
    }

    public static void validateConfig(PreviewConfig config) {
        if (config.options.containsKey("targetAspectRatio") && config.options.containsKey("targetResolution")) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
    }
}
