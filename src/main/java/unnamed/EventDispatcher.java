package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * A worker thread with its state: items, secondary and tertiary hold what the thread of the kind
 * works on, running keeps it going. Kind 3 is the service's callback manager: items are the
 * registered screens' callbacks, secondary the queue of callbacks to send, tertiary the semaphore
 * that wakes the sending thread (CallbackDispatcher kind 4).
 */
public final class EventDispatcher {
    public final int kind;
    public Object items;
    public Object secondary;
    public Object tertiary;
    public volatile boolean running;

    public EventDispatcher(int kind, byte unused) {
        this.kind = kind;
        this.items = new CopyOnWriteArrayList();
        this.secondary = new ConcurrentLinkedQueue();
        this.tertiary = new Semaphore(0);
        this.running = true;
        AppUtils.runAsync(new CallbackDispatcher(4, this), "CallbackManager", "sendCallbackThread");
    }

    /** Queues a callback without data for every registered screen and wakes the sending thread. */
    public void post(int typeCode, String typeName) {
        ((ConcurrentLinkedQueue) secondary).add(new CallbackEntry(typeCode, typeName, ""));
        ((Semaphore) tertiary).release();
    }
}
