package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * A worker thread with its state: items, secondary and tertiary hold what the thread of the kind
 * works on, running keeps it going. Kind 3 is the service's callback manager: items are the
 * registered screens' callbacks, secondary the queue of callbacks to send, tertiary the semaphore
 * that wakes the sending thread (CallbackDispatcher kind 4). Kind 5 is a Bluetooth link's packet
 * worker: items is the consumer each received chunk goes to, secondary the queue of chunks, lock
 * the semaphore that wakes the worker.
 */
public final class EventDispatcher {
    public final int kind;
    public Object items;
    public Object secondary;
    public Object tertiary;
    public volatile boolean running;
    public Object lock;

    public EventDispatcher(int kind, byte unused) {
        this.kind = kind;
        this.items = new CopyOnWriteArrayList();
        this.secondary = new ConcurrentLinkedQueue();
        this.tertiary = new Semaphore(0);
        this.running = true;
        AppUtils.runAsync(new CallbackDispatcher(4, this), "CallbackManager", "sendCallbackThread");
    }

    public EventDispatcher(LocationTarget consumer) {
        this.kind = 5;
        this.items = consumer;
        this.secondary = new ConcurrentLinkedQueue();
        this.tertiary = new Semaphore(0);
        this.lock = this.tertiary;
    }

    /** Starts the packet worker unless it runs: it hands each queued chunk to the consumer. */
    public synchronized void start(String tag) {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) secondary;
                while (running) {
                    ((Semaphore) lock).acquireUninterruptibly();
                    Object chunk;
                    while (running && (chunk = queue.poll()) != null) {
                        try {
                            ((LocationTarget) items).apply(chunk);
                        } catch (Exception e) {
                            AppLog.error(tag, "messageThread", e);
                        }
                    }
                }
                queue.clear();
            }
        }, tag).start();
    }

    /** Queues a received chunk for the packet worker. */
    public void push(byte[] chunk) {
        ((ConcurrentLinkedQueue) secondary).add(chunk);
        ((Semaphore) lock).release();
    }

    /** Queues a callback without data for every registered screen and wakes the sending thread. */
    public void post(int typeCode, String typeName) {
        ((ConcurrentLinkedQueue) secondary).add(new CallbackEntry(typeCode, typeName, ""));
        ((Semaphore) tertiary).release();
    }
}
