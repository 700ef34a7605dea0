package unnamed;

/**
 * Hands a rotation to its listener, posted to the main thread. previous is the rotation told
 * before (-1 for none); kind 0 is the rotation update.
 */
public final class ListenerUpdateTask implements Runnable {
    public final RotationListener listener;
    public final int rotation;
    public final int previous;
    public final int kind;

    public ListenerUpdateTask(RotationListener listener, int rotation, int previous, int kind) {
        this.listener = listener;
        this.rotation = rotation;
        this.previous = previous;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onRotationChanged(rotation);
    }
}
