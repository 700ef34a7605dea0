package unnamed;

/**
 * Stand-in for the camera library's camera: activeResumingMode says whether it may open again
 * when another client releases the device, state is its state (4 = waiting to open, 5 =
 * opening), tryForceOpenCameraDevice tries to open the device at once.
 */
public final class Camera2CameraImpl {
    public boolean activeResumingMode;
    public int state;

    public void tryForceOpenCameraDevice(boolean fromScheduledReopen) {
        state = 5;
    }
}
