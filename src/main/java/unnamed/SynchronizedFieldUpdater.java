/*
 * Supplies compare-and-set for a SettableFuture's value, waiter list and listener list by locking
 * on the future itself, with plain unlocked writes for waiter-node links. Each swap happens only
 * when the current field is the expected reference, so it is atomic only against other writers
 * holding the same monitor.
 */
package unnamed;

public final class SynchronizedFieldUpdater extends ClassNames {
    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        node.next = next;
    }

    @Override
    public final void setOwner(WaiterNode node, Thread owner) {
        node.thread = owner;
    }

    @Override
    public final boolean compareAndSetValue(SettableFuture settableFuture, Object obj, Object obj2) {
        // Comparison is by reference, so an equal but distinct object is a mismatch and false is
        // returned.
        synchronized (settableFuture) {
            if (settableFuture.value != obj) {
                return false;
            }
            settableFuture.value = obj2;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(SettableFuture settableFuture, WaiterNode waiterNode, WaiterNode waiterNode2) {
        synchronized (settableFuture) {
            if (settableFuture.waiters != waiterNode) {
                return false;
            }
            settableFuture.waiters = waiterNode2;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetListeners(SettableFuture settableFuture, ListenerNode listenerNode, ListenerNode listenerNode2) {
        synchronized (settableFuture) {
            if (settableFuture.listeners != listenerNode) {
                return false;
            }
            settableFuture.listeners = listenerNode2;
            return true;
        }
    }
}
