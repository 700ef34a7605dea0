package unnamed;

import android.hardware.camera2.CameraManager;

/**
 * Hands the camera manager's availability changes to a listener on the camera's executor until
 * disabled; after disable nothing more reaches the listener.
 */
public final class AvailabilityCallbackWrapper extends CameraManager.AvailabilityCallback {
    private final Object lock = new Object();
    public final CameraHost host;
    public final StateListener listener;
    private boolean disabled;

    public AvailabilityCallbackWrapper(CameraHost host, StateListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void disable() {
        synchronized (lock) {
            disabled = true;
        }
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        notifyChange();
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        notifyChange();
    }

    private void notifyChange() {
        synchronized (lock) {
            if (!disabled) {
                host.execute(() -> listener.onUpdate(null));
            }
        }
    }
}
