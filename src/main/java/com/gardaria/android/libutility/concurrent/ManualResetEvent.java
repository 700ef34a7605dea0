package com.gardaria.android.libutility.concurrent;

import android.os.SystemClock;

/**
 * Represents an event which stays signaled until it is manually reset
 */
public class ManualResetEvent {

    /**
     * Used for synchronization during waiting
     */
    private final Object _monitor = new Object();
    /**
     * If true the wait handle is signaled
     */
    private volatile boolean _open = false;

    /**
     * Creates a new instance of a manual reset event
     * @param initialState the initial state of the wait handle
     */
    public ManualResetEvent(boolean initialState) {

        // The field is volatile, so this write is visible to other threads without taking the
        // monitor.
        _open = initialState;
    }

    /**
     * The current state of the wait handle
     * @return true if the wait handle is signaled
     */
    public boolean get() {

        boolean copy;
        synchronized (_monitor) {
            copy = _open;
        }
        return copy;
    }

    /**
     * Sets the wait handle to unsignaled
     */
    public void reset() {

        // Not synchronized; the volatile field makes the write visible to other threads.
        _open = false;
    }

    /**
     * Signals the wait handle and resumes all waiting threads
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
     * Waits for a timeout or a signal from the waiting wait handle
     * @param msecTimmeout length of time to wait in milliseconds before stopping waiting due to timeout.
     *                     The time is measured with the elapsed realtime clock
     * @return true if a wait handle was signaled before the timeout expired
     * @throws InterruptedException if the current thread is interrupted while waiting
     */
    public boolean waitOne(long msecTimmeout) throws InterruptedException {

        final long startTime = SystemClock.elapsedRealtime();
        boolean result;
        synchronized (_monitor) {
            // The loop survives spurious wakeups and measures time on the elapsed realtime clock.
            // A timeout of zero or less only reads the state.
            while (!_open && (SystemClock.elapsedRealtime() - startTime) < msecTimmeout) {
                final long waitTime = msecTimmeout - (SystemClock.elapsedRealtime() - startTime);
                if (waitTime <= 0) {
                    break;
                }
                _monitor.wait(waitTime);
            }
            // The signal is not consumed, so every waiter sees true until reset is called.
            result = _open;
        }
        return result;
    }

    /**
     * Wait for a wait event to signal indefinitely
     * @throws InterruptedException if the current thread is interrupted while waiting
     */
    public void waitOne() throws InterruptedException {

        synchronized (_monitor) {
            // Returns immediately while the event stays set.
            while (!_open) {
                _monitor.wait();
            }
        }
    }

}
