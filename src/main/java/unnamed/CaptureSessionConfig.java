package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A use case's part of a capture session: its surfaces, and who hears when the session could not
 * be set up for them.
 */
public final class CaptureSessionConfig {
    public final List<DeferredSurface> surfaces = new ArrayList<>();
    public ErrorListener errorListener;

    public List<DeferredSurface> getSurfaces() {
        return surfaces;
    }
}
