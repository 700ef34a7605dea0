package unnamed;

import android.view.Surface;

/**
 * An output of a capture session from API 28; it works as the API 24 one does.
 */
public class OutputConfigApi28Impl extends OutputConfigApi24Impl {
    public OutputConfigApi28Impl(int surfaceGroupId, Surface surface) {
        super(surfaceGroupId, surface);
    }
}
