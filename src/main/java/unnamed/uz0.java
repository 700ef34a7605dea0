package unnamed;

/**
 * Stand-in for the camera library's output configuration check under its shortened name: a
 * preview may name a target aspect ratio or a target resolution, not both.
 */
public final class uz0 {
    private uz0() {
    }

    public static void a(ip1 config) {
        if (config.a.containsKey("targetAspectRatio") && config.a.containsKey("targetResolution")) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
    }
}
