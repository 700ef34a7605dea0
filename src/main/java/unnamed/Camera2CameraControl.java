package unnamed;

/**
 * Stand-in for the camera library's interop camera control under its shortened name: whether it
 * is active, whether a session update waits for activation (pendingUpdate), the camera control it
 * updates, the executor its callbacks run on and the completer of the pending update.
 */
public final class Camera2CameraControl {
    public boolean active;
    public boolean pendingUpdate;
    public Object cameraControl;
    public Object executor;
    public Object completer;
}
