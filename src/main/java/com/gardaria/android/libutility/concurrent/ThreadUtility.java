package com.gardaria.android.libutility.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * General API for handling issues related to having multiple UI and background threads.
 */
public class ThreadUtility {

    /**
     * Runs the function on the UI thread. If called from the UI thread it is executed immediately
     * @param function a function delegate to execute on the UI thread
     */
    public static void runOnUiThread(Runnable function) {

        // Off the UI thread the function is only queued and runs later; on the UI thread it runs
        // before this returns.
        if (!tryRunOnUiThread(function)) {
            function.run();
        }
    }

    /**
     * Sleeps the current thread for some amount of time, ignoring interruptions
     * @param sleepTime time for the current thread to sleep measured in milliseconds
     */
    public static void sleep(int sleepTime) {

        // The deadline is on the elapsed realtime clock. Each interruption is swallowed and clears
        // the interrupt status, and the sleep resumes for the remaining time. A negative sleepTime
        // makes Thread.sleep throw IllegalArgumentException.
        final long timeout = SystemClock.elapsedRealtime() + sleepTime;
        do {

            try {
                Thread.sleep(timeout - SystemClock.elapsedRealtime());
            } catch (InterruptedException e) {
                // Keep sleeping until the timeout has passed.
            }
        } while (SystemClock.elapsedRealtime() < timeout);
    }

    /**
     * Posts the function to the UI thread if called from another thread
     * @param function a function delegate to execute on the UI thread
     * @return true if the function was posted to the UI thread, false if already on the UI thread
     */
    public static boolean tryRunOnUiThread(Runnable function) {

        // A thread with no looper gets null here, so it counts as off the UI thread and the
        // function is posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(function);
            return true;
        }

        return false;
    }
}
