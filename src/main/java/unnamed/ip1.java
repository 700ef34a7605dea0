package unnamed;

import java.util.Map;

/**
 * Stand-in for the camera library's preview configuration under its shortened name: the options
 * the preview is made with.
 */
public final class ip1 {
    public final Map<String, Object> a;

    public ip1(Map<String, Object> options) {
        this.a = options;
    }
}
