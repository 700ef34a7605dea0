package unnamed;

/**
 * Controls one camera's repeating session: every update of the session gets the next id, and
 * capture results go to the listeners of sessionCallback.
 */
public final class CameraControl {
    public final SessionCallback sessionCallback = new SessionCallback();
    public final CallbackRegistry callbackRegistry = new CallbackRegistry(null);
    public long sessionUpdateId;

    public synchronized long nextSessionUpdateId() {
        return ++sessionUpdateId;
    }

    public void addSessionUpdateListener(CaptureResultListener listener) {
        sessionCallback.resultListeners.add(listener);
    }
}
