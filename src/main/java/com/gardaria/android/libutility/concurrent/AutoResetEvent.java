package com.gardaria.android.libutility.concurrent;

import android.os.SystemClock;

/**
 * Represents an event which is reset once a waiting thread receives the signal.
 * <p>Similar to a manual reset event, but the event does not need to be reset manually
 * after a waiting thread is resumed
 */
public class AutoResetEvent {

    /**
     * This wait handle is opened or closed. If true, wait handle is signaled
     */
    private volatile boolean _open = false;

    /**
     * Used for synchronization during waiting
     */
    private final Object _monitor = new Object();

    /**
     * Creates a new instance of an AutoResetEvent
     * @param initialSate the initial state of the event. If true the event is signaled
     */
    public AutoResetEvent(boolean initialSate) {

        // The field is volatile, so this write is visible to other threads without taking the
        // monitor.
        _open = initialSate;
    }

    /**
     * The state of the wait handle. If true the handle is signaled and current/upcoming
     * waiting threads will be resumed
     * @return the current state of the wait handle
     */
    public boolean get() {

        boolean copy;
        synchronized (_monitor) {
            copy = _open;
        }
        return copy;
    }

    /**
     * Changes the state of the wait handle into unsignaled
     */
    public void reset() {

        // Not synchronized; the volatile field makes the write visible to other threads.
        _open = false;
    }

    /**
     * Opens the wait handle. Waiting threads will be resumed.
     */
    public void set() {

        // Setting the flag under the monitor means a waiter cannot miss the notify between its
        // check and its wait.
        synchronized (_monitor) {
            _open = true;
            _monitor.notifyAll();
        }
    }

    /**
     * Waits on the wait handle for a given timeout
     * @param msecTimmeout the number of milliseconds to wait for the event to signal
     * @return whether or not the signal was received
     * @throws InterruptedException  if the current thread is interrupted while waiting
     */
    public boolean waitOne(long msecTimmeout) throws InterruptedException {

        final long startTime = SystemClock.elapsedRealtime();
        boolean result;

        synchronized (_monitor) {
            // The loop survives spurious wakeups and measures time on the elapsed realtime clock,
            // which does not jump with wall clock changes. A timeout of zero or less only reads
            // the state.
            while (!_open && (SystemClock.elapsedRealtime() - startTime) < msecTimmeout) {
                // Example: a 500 ms timeout with 200 ms already elapsed waits at most 300 ms more.
                final long waitTime = msecTimmeout - (SystemClock.elapsedRealtime() - startTime);
                if (waitTime <= 0) {
                    break;
                }
                _monitor.wait(waitTime);
            }
            result = _open;
            // Consumes the signal while holding the monitor, so of several waiters woken by
            // notifyAll only one sees true.
            _open = false;
        }
        return result;
    }

    /**
     * Waits indefinitely on the wait handle to signal
     * @throws InterruptedException  if the current thread is interrupted while waiting
     */
    public void waitOne() throws InterruptedException {

        synchronized (_monitor) {
            while (!_open) {
                _monitor.wait();
            }
            // Consumes the signal, so the next waiter blocks until set is called again.
            _open = false;
        }
    }
}
