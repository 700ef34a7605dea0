/*
 * Holds a camera2 OutputConfiguration inside an OutputConfigurationParams object and forwards
 * surface calls to it. getConfiguration unwraps the stored params after a checkState on its type,
 * and enableSurfaceSharing and addSurface both go through it, while the stream use case and
 * physical camera id are kept on the params object itself rather than on the OutputConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public class OutputConfigurationWrapper extends OutputConfigurationBase {

    public OutputConfigurationWrapper(int surfaceGroupId, Surface surface) {
        super(new OutputConfigurationParams(new OutputConfiguration(surfaceGroupId, surface)));
    }

    @Override
    public final void enableSurfaceSharing() {
        ((OutputConfiguration) getConfiguration()).enableSurfaceSharing();
    }

    @Override
    public Object getConfiguration() {
        Object object = configuration;
        Curve25519Utils.checkState(object instanceof OutputConfigurationParams);
        return ((OutputConfigurationParams) object).outputConfiguration;
    }

    @Override
    public final void addSurface(Surface surface) {
        ((OutputConfiguration) getConfiguration()).addSurface(surface);
    }

    @Override
    public final boolean isSurfaceSharingEnabled() {
        throw new AssertionError(
                "isSurfaceSharingEnabled() should not be called on API >= 26");
    }

    /**
     * Casts configuration directly without the checkState guard, so a stored object that is not an
     * OutputConfigurationParams fails here with ClassCastException.
     */
    @Override
    public void setStreamUseCase(long streamUseCase) {
        ((OutputConfigurationParams) configuration).streamUseCase = streamUseCase;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationParams) configuration).physicalCameraId = physicalCameraId;
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationParams) configuration).physicalCameraId;
    }

    /**
     * Wraps an already built object as it stands; getConfiguration and the setters then require it
     * to be an OutputConfigurationParams.
     */
    public OutputConfigurationWrapper(Object object) {
        super(object);
    }
}
