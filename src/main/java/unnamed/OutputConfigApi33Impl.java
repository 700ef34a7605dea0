package unnamed;

import android.view.Surface;

/**
 * An output of a capture session from API 33; it works as the API 24 one does.
 */
public class OutputConfigApi33Impl extends OutputConfigApi24Impl {
    public OutputConfigApi33Impl(int surfaceGroupId, Surface surface) {
        super(surfaceGroupId, surface);
    }
}
