package unnamed;

/**
 * Waits for the first capture result of a session: it completes its future and stops listening.
 */
public class CaptureWaitCallback {
    public final FutureCompleter completer;
    public final CameraSessionInfo session;

    public CaptureWaitCallback(FutureCompleter completer, CameraSessionInfo session) {
        this.completer = completer;
        this.session = session;
    }

    public void onCaptureCompleted(Object result) {
        completer.setValue(null);
        session.removeSessionCaptureCallback(this);
    }
}
