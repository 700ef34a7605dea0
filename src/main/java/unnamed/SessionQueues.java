package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * The lines the server sent, in arrival order; available counts the lines not yet taken.
 */
public final class SessionQueues {
    public final ConcurrentLinkedQueue<String> messages = new ConcurrentLinkedQueue<>();
    public final Semaphore available = new Semaphore(0);
}
