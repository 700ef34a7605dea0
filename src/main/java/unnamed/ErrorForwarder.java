package unnamed;

/**
 * Run when a processor cannot take a task: kind 0 fails the snapshot's completer because the
 * renderer is not ready.
 */
public final class ErrorForwarder implements Runnable {
    public final FutureCompleter completer;
    public final int kind;

    public ErrorForwarder(FutureCompleter completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
    }
}
