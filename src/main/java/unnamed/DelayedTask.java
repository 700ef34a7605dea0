/*
 * A task due at an absolute nanosecond time, ordered by that time, which records in _heap either
 * the queue holding it or the DISPOSED marker. tryAddToHeap inserts it into a DelayedTaskQueue
 * under the task's lock and then the queue's, dispose removes it from its queue, and once disposed
 * it is neither re-added nor reassigned.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {

    private volatile Object _heap;
    public long nanos;
    public int index;

    @Override
    public final int compareTo(Object other) {
        // Comparing the difference keeps ordering right across long overflow: with this at
        // Long.MAX_VALUE and the other at Long.MIN_VALUE the difference wraps to -1, so this runs
        // first.
        long diff = this.nanos - ((DelayedTask) other).nanos;
        if (diff > 0L) {
            return 1;
        } else {
            return diff < 0L ? -1 : 0;
        }
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            final Object heap = _heap;
            if (heap == StringUtils.DISPOSED) {
                return;
            }
            DelayedTaskQueue queue;
            if (heap instanceof DelayedTaskQueue) {
                queue = (DelayedTaskQueue) heap;
            } else {
                queue = null;
            }
            if (queue != null) {
                queue.remove(this);
            }
            _heap = StringUtils.DISPOSED;
            return;
        }
    }

    public final TaskHeap getHeap() {
        Object heap = this._heap;
        if (heap instanceof TaskHeap) {
            return (TaskHeap) heap;
        }
        return null;
    }

    public final void setHeap(final DelayedTaskQueue heap) {
        if (_heap != StringUtils.DISPOSED) {
            _heap = heap;
            return;
        }
        Checks.fail("Failed requirement.");
    }

    /**
     * Returns 0 when queued, 1 when the event loop has completed, 2 when already disposed.
     */
    public final int tryAddToHeap(long timeNow, final DelayedTaskQueue delayed, final EventLoop eventLoop) {
        synchronized (this) {
            final Object heap = _heap;
            if (heap == StringUtils.DISPOSED) {
                // Already disposed
                return 2;
            }

            synchronized (delayed) {
                final DelayedTask[] items = delayed.items;
                final DelayedTask first = items != null ? items[0] : null;
                if (EventLoop.COMPLETED.get(eventLoop) != 0) {
                    // The event loop was shut down
                    return 1;
                }
                if (first == null) {
                    delayed.timeNow = timeNow;
                } else {
                    final long firstTime = first.nanos;
                    long time = timeNow;
                    // The queue time only moves forward, to the earlier of timeNow and the first
                    // task's time: at 50 with first at 80 and timeNow 100 it becomes 80, while
                    // timeNow 40 leaves it at 50.
                    if (firstTime - time < 0) {
                        time = firstTime;
                    }
                    if (time - delayed.timeNow > 0) {
                        delayed.timeNow = time;
                    }
                }
                // never schedule this task before the queue's current time
                if (nanos - delayed.timeNow < 0) nanos = delayed.timeNow;
                delayed.add(this); // this adds an element to the heap
                return 0;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + nanos + "]";
    }

}
