package unnamed;

import android.media.ImageReader;
import android.view.Surface;

/**
 * The stream settings of a preview: its surface and image buffer, the output format and the
 * config they were built from. refresh rebuilds them from a config.
 */
public class CameraSettings {
    public Surface surface;
    public ImageReader buffer;
    public OutputFormat outputFormat;
    public Object currentConfig;

    public void refresh(Object config) {
        // The surface and buffer of the previous format are dropped; the next stream builds new
        // ones for the current output format.
        this.currentConfig = config;
        this.surface = null;
        this.buffer = null;
    }
}
