package com.gardaria.android.libutility.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.gardaria.android.libio.gpio.DigitalIO;
import com.gardaria.android.libio.gpio.DigitalStatus;
import com.gardaria.android.libio.gpio.Digitals;

import java.io.Closeable;

/*
 * This class provides the way to detect when the device is going to shut down.
 * That event can be notified by two means:
 * 1.- With the Android ACTION_SHUTDOWN broadcast intent.
 * 2.- With an activation of the IPRESHUT input pin (low to high edge).
 * This input event is detected by polling the GPIO pin once per second.
 * The callback is run only once, whichever source comes first.
 */
public class ShutdownDetector implements Closeable {

    private static final String TAG = "ShutdownDetector";

    //
    // Object data
    private final Context mContext;
    private Runnable mCallback = null;
    private final ShutdownReceiver mReceiver;
    private final ShutdownThread mThread;

    /**
     * Constructor
     *
     * @param aContext  the application context
     * @param aCallback a callback to run when the shutdown is detected.
     */
    public ShutdownDetector(Context aContext, Runnable aCallback) {
        mContext = aContext;
        mCallback = aCallback;

        mReceiver = new ShutdownReceiver();
        // The receiver stays registered until close() is called.
        aContext.registerReceiver(mReceiver, new IntentFilter("android.intent.action.ACTION_SHUTDOWN"));

        mThread = new ShutdownThread(aContext);
        // Polling starts right away, in parallel with the broadcast receiver.
        mThread.start();
    }

    // Runs the callback if it is set, before doing that it clears the variable to avoid that any
    // other runnable could be delivered
    private synchronized void fireCallback() {
        // Reading and clearing under the lock makes the callback run at most once, even if the
        // broadcast and the pin fire together. It runs on the thread of whichever source won.
        Runnable runnable = mCallback;
        mCallback = null;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void close() {
        mContext.unregisterReceiver(mReceiver);
        mThread.stopRunning();
    }

    /**
     * This class registers itself as a system intent receiver to check when
     * the Android system announces that it is shutting down.
     */
    public class ShutdownReceiver extends BroadcastReceiver {
        private ShutdownReceiver() {
        }

        @Override
        public void onReceive(Context aContext, Intent aIntent) {
            if ("android.intent.action.ACTION_SHUTDOWN".equals(aIntent.getAction())) {
                // This check is only a quick filter; the locked check in fireCallback decides
                // whether the callback runs.
                if (mCallback != null) {
                    Log.i(TAG, "Broadcast received: android.intent.action.ACTION_SHUTDOWN");
                    fireCallback();
                }
            }
        }
    }

    /**
     * This thread checks the value of the IPRESHUT GPIO pin for a transition from
     * low to high signal, which signals the shutdown.
     */
    public class ShutdownThread extends Thread {

        //
        // Object data
        private volatile boolean mRunning = true;
        private DigitalIO mIpreshut = null;

        /* Constructor */
        public ShutdownThread(Context aContext) {
            // Create IPRESHUT pin access
            mIpreshut = new DigitalIO(aContext, Digitals.DG_IN_IPRESHUT);
        }

        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            try {
                mIpreshut.open();
                // The loop ends when the pin is no longer Low or when stopRunning() is called.
                while (mRunning && (mIpreshut.get() == DigitalStatus.Low)) {
                    sleep(1000);
                }
                // The pin is read again after the loop, so a stop request still fires the callback
                // if the pin is High at that moment.
                if (mIpreshut.get() == DigitalStatus.High) {
                    if (mCallback != null) {
                        Log.i(TAG, "IPRESHUT input is HIGH");
                        fireCallback();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception reading IPRESHUT pin: " + e.toString());
            } finally {
                // The pin is closed on every exit, including after an exception.
                if (mIpreshut != null) {
                    mIpreshut.close();
                }
            }
            mRunning = false;
        }

        /**
         * Takes effect at the next poll, within about one second.
         */
        public void stopRunning() {
            mRunning = false;
        }
    }
}
