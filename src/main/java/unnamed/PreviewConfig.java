package unnamed;

import java.util.Map;

/**
 * Stand-in for the camera library's preview configuration: the options
 * the preview is made with.
 */
public final class PreviewConfig {
    public final Map<String, Object> options;

    public PreviewConfig(Map<String, Object> options) {
        this.options = options;
    }
}
