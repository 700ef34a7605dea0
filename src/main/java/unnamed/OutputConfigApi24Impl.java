package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

/**
 * An output of a capture session from API 24: the platform's output configuration of the surface
 * in its surface group.
 */
public class OutputConfigApi24Impl extends OutputConfigBaseImpl {
    public final OutputConfiguration outputConfiguration;

    public OutputConfigApi24Impl(int surfaceGroupId, Surface surface) {
        super(surface);
        this.outputConfiguration = new OutputConfiguration(surfaceGroupId, surface);
    }

    @Override
    public Surface getSurface() {
        return outputConfiguration.getSurface();
    }
}
