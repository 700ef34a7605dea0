package unnamed;

/**
 * Stand-in for one of the camera library's small callbacks under its shortened name: kind 12 runs
 * when a session update of the interop control is done and completes the control's pending
 * completer.
 */
public final class SessionUpdateDoneTask implements Runnable {
    public final int kind;
    public final Camera2CameraControl control;

    public SessionUpdateDoneTask(int kind, Camera2CameraControl control) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public void run() {
        SafeFutureCompleter pending = (SafeFutureCompleter) control.completer;
        if (pending != null) {
            pending.set(null);
            control.completer = null;
        }
    }
}
