package unnamed;

import java.util.LinkedHashSet;

/**
 * Which camera to use: the filters a camera must pass, in order.
 */
public class CameraSelector {
    public final LinkedHashSet filters;

    public CameraSelector(LinkedHashSet filters) {
        this.filters = filters;
    }
}
