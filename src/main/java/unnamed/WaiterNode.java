package unnamed;

/**
 * Wait-list node; NO_WAITER is a shared marker with no thread set.
 */
public final class WaiterNode {
    public static final WaiterNode NO_WAITER;

    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        // Records the creating thread as this node's waiter.
        FutureCallbackTask.threadUpdater.setOwner(this, Thread.currentThread());
    }

    // Builds the shared marker without registering the current thread.
    public WaiterNode(final int unused) {
    }

    static {
        NO_WAITER = new WaiterNode(0);
    }
}
