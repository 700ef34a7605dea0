package unnamed;

import android.view.Surface;

/**
 * One output of a capture session: the surface, and the physical camera it is meant for when
 * the device has several behind one id.
 */
public final class OutputConfigItem {
    public final Impl impl;

    public OutputConfigItem(Surface surface, String physicalCameraId) {
        this.impl = new Impl(surface, physicalCameraId);
    }

    public static final class Impl {
        public final Surface surface;
        public final String physicalCameraId;

        public Impl(Surface surface, String physicalCameraId) {
            this.surface = surface;
            this.physicalCameraId = physicalCameraId;
        }

        public Surface getSurface() {
            return surface;
        }

        public String getPhysicalCameraId() {
            return physicalCameraId;
        }
    }
}
