package unnamed;

import android.view.Surface;

/**
 * An output of a capture session from API 26; it works as the API 24 one does.
 */
public class OutputConfigApi26Impl extends OutputConfigApi24Impl {
    public OutputConfigApi26Impl(int surfaceGroupId, Surface surface) {
        super(surfaceGroupId, surface);
    }
}
