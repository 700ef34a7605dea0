/*
 * Releases one semaphore permit per signal call and records the value, ignoring calls once a true
 * value is stored.
 */
package unnamed;

import java.util.concurrent.Semaphore;

// one-shot signal backed by a semaphore
public final class SignalLatch {
    public int waiters = 0;
    public final Semaphore semaphore = new Semaphore(0);
    public boolean cancelled = false;
    public boolean signaled = false;

    public final void signal(boolean value) {
        synchronized (semaphore) {
            // Signalling false keeps accepting later calls, and each of them releases another
            // permit.
            if (!signaled) {
                signaled = value;
                semaphore.release();
            }
        }
    }
}
