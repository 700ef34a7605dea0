package unnamed;

/**
 * Hands a rotation to its listener, posted to the main thread. previous is the rotation told
 * before (-1 for none); kind 0 is the rotation update.
 */
public final class ListenerUpdateTask implements Runnable {
    public final Listener2 listener;
    public final int rotation;
    public final int previous;
    public final int kind;

    public ListenerUpdateTask(Listener2 listener, int rotation, int previous, int kind) {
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
