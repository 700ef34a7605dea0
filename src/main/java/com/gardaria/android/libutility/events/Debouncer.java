package com.gardaria.android.libutility.events;

import android.os.Handler;
import android.os.Looper;

/**
 * Debounces something that gets set repeatedly from another thread. Should only be utilized in cases where the value set is OK to lose in favor of the value that was set more recently;
 * debouncers discard the initial elements of a set of values so accidentally using them when all elements are relevant may result in lost data.
 *
 * @param <T> the value that we are wrapping to debounce
 */
public abstract class Debouncer<T> {
    // main thread handler
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    // event dispatcher (debouncer)
    private final LooperWorkerThread mEventDispatcher = new LooperWorkerThread();
    // event that gets fired when value is set (to notify anyone subscribing to this debouncer that this
    // debouncer's value has changed
    protected Runnable mListener;
    // debounce delay in milliseconds
    protected int mDebounceThresholdMs;
    // the value (or reference to object) that is currently set, as defined by subclass
    protected T mValue;

    // Constructor that allows caller to specify a value
    public Debouncer(Runnable aListener, int aDebounceThresholdMs) {
        // Starts the worker thread; its Handler is created inside run() on that thread.
        mEventDispatcher.init();
        mListener = aListener;
        mDebounceThresholdMs = aDebounceThresholdMs;
    }

    /**
     * Extra code to prevent possible null pointer exceptions by debouncer
     *
     * @return true if equal, false otherwise
     */
    private boolean equalsObject(T aObj1, T aObj2) {
        if (aObj1 == null && aObj2 == null) {
            return true;
        }
        if (aObj1 == null || aObj2 == null) {
            return false;
        }

        return aObj1.equals(aObj2);
    }

    /**
     * Utility method that handles whether or not we should be setting the value due to debouncing concerns (
     * we may get the same value set in rapid succession).
     *
     * Will automatically call the internal handler if the value has changed.
     *
     * @param aValue the value to set if it can be set
     */
    private void setValueInternal(T aValue) {
        // Setting an equal value again posts no listener call.
        if (equalsObject(mValue, aValue)) {
            return;
        }

        // value has actually changed, set it and fire the appropriate listeners
        mValue = aValue;
        if (mListener != null) {
            // The listener runs on the main thread after mValue is updated and reads the new value
            // through getValue().
            mMainThreadHandler.post(mListener);
        }
    }

    /** Applies value as the debounced one now (the work a delayed setValue posts). */
    @SuppressWarnings("unchecked")
    public static void applyValue(Debouncer debouncer, Object value) {
        debouncer.setValueInternal(value);
    }

    /**
     * Gets the debounced value currently set
     *
     * @return the debounced value currently set
     */
    public T getValue() {
        return mValue;
    }

    /**
     * Sets the value to be interpreted and queued
     *
     * @param aValue the next value to set
     */
    public synchronized void setValue(T aValue) {
        // Each call cancels the pending one, so only the last value in a burst is applied. With a
        // threshold of 200 ms and calls at 0, 100 and 150 ms, only the value from 150 ms is
        // applied, at 350 ms.
        mEventDispatcher.executeDelayed(() -> setValueInternal(aValue), mDebounceThresholdMs);
    }

    // worker thread with its own looper; keeps only the most recently posted runnable pending
    public class LooperWorkerThread extends Thread {
        private Handler mHandler;
        private Runnable mLastRunnable;

        private LooperWorkerThread() {
        }

        public void executeDelayed(Runnable aRunnable, int aDelayTime) {
            if (mLastRunnable != null) {
                // Removes the runnable only if it is still pending; one that already ran is
                // unaffected.
                mHandler.removeCallbacks(mLastRunnable);
            }

            mLastRunnable = aRunnable;
            mHandler.postDelayed(aRunnable, aDelayTime);
        }

        public synchronized void init() {
            start();
            // Waits for run() to create the Handler, so a setValue right after construction finds it.
            while (mHandler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public void run() {
            // A Looper must be prepared on this thread before a Handler can be bound to it.
            Looper.prepare();

            Looper looper = Looper.myLooper();

            if (looper != null) {
                synchronized (this) {
                    mHandler = new Handler(looper);
                    notifyAll();
                }
                Looper.loop();
            }
        }

        public void quit() {
            // The worker's own looper, whichever thread calls this.
            Looper looper = mHandler.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }
}
