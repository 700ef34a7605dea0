package unnamed;

import android.view.Surface;

import java.util.Objects;

/**
 * An output of a capture session below API 24: just its surface, and the physical camera it is
 * meant for (none unless set).
 */
public class OutputConfigBaseImpl {
    public final Surface surface;
    public String physicalCameraId;

    public OutputConfigBaseImpl(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public String getPhysicalCameraId() {
        return physicalCameraId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OutputConfigBaseImpl) || o.getClass() != getClass()) {
            return false;
        }
        final OutputConfigBaseImpl other = (OutputConfigBaseImpl) o;
        return Objects.equals(getSurface(), other.getSurface()) && Objects.equals(physicalCameraId, other.physicalCameraId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSurface(), physicalCameraId);
    }
}
