package unnamed;

/**
 * Stand-in for one of the camera library's small runnables under its shortened name: kind 9
 * updates the camera control's session on its executor and completes the completer with the
 * update id.
 */
public final class SessionUpdateTask implements Runnable {
    public final int kind;
    public final Camera2CameraControlImpl camera;
    public final SafeFutureCompleter completer;

    public SessionUpdateTask(int kind, Camera2CameraControlImpl camera, SafeFutureCompleter completer) {
        this.kind = kind;
        this.camera = camera;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(camera.updateSessionConfigSynchronous());
    }
}
