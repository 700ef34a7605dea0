package unnamed;

/**
 * Kind 26 finishes the camera set-up: success marks the instance set up and completes the
 * completer, failure hands the error on to it.
 */
public final class CompleterTask {
    public final int kind;
    public final SafeFutureCompleter completer;
    public final CameraX instance;

    public CompleterTask(int kind, SafeFutureCompleter completer, CameraX instance) {
        this.kind = kind;
        this.completer = completer;
        this.instance = instance;
    }

    public final void onSuccess(Object result) {
        this.instance.initialized = true;
        this.completer.set(null);
    }

    public final void onFailure(Throwable error) {
        this.completer.setException(error);
    }
}
