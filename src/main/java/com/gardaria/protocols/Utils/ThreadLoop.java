/*
 * Runs a subclass's OnPreLoop once and then OnMainLoop repeatedly on one background thread.
 * Between passes the thread waits on a WaitSemaphore for SleepTime ms, or until ForceLoop or a
 * stop releases it. Init must run before ThreadStart, ForceLoop or ThreadStop, because it creates
 * the semaphore. _stopRunning ends the loop, and ThreadStop sets it, wakes the thread and joins.
 * Exceptions from either hook are printed and the loop continues.
 */
package com.gardaria.protocols.Utils;

import com.gardaria.protocols.IDisposable;

public abstract class ThreadLoop implements IDisposable {

    public class ThreadLooper implements Runnable
    {
        ThreadLoop _tl;
        public ThreadLooper(ThreadLoop tl) {_tl = tl; }

        public void run()
        {
            try {
                _tl.OnPreLoop();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
            while(!_tl._stopRunning) {
                try {
                    _tl.OnMainLoop();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
                _tl._mre.Reset();
                // Rechecked after the pass so a stop requested during OnMainLoop skips the wait.
                if(_tl._stopRunning) {
                    break;
                }
                // A SleepTime of 0 or less waits with no timeout, so only ForceLoop or a stop
                // wakes the loop. The flag is true when the wait ended by timeout.
                if (SleepTime > 0) {
                    _tl._lastWaitTimedOut = !_tl._mre.WaitToAcquire(SleepTime);
                } else {
                    _tl._lastWaitTimedOut = !_tl._mre.WaitToAcquire();
                }
            }
            synchronized (_tl) {
                // Clears _th only if it still refers to this thread, under the same lock as
                // ThreadStart, which refuses to start while _th is set.
                if (_tl._th == Thread.currentThread()) _tl._th = null;
            }
        }
    }

    private WaitSemaphore _mre;
    private volatile Thread  _th;
    public int SleepTime;
    private boolean _lastWaitTimedOut;
    private volatile boolean _stopRunning;
    private int _thPriority;

    public ThreadLoop()
    {
        _stopRunning = false;
        _lastWaitTimedOut = false;
    }

    @Override
    public void Dispose()
    {
        ThreadStop();
    }

    public void ForceLoop() { _mre.Release(); }

    /**
     * sleepTime is in ms. The priority is applied when the thread is created, so changing it later
     * needs a new start.
     */
    public void Init(int sleepTime, int threadPriority, boolean startNow, String name) {
        _mre = new WaitSemaphore();
        SleepTime=sleepTime;
        this._thPriority = threadPriority;
        if(startNow) {ThreadStart();}
    }

    public boolean LastWaitTimedOutGet() { return _lastWaitTimedOut; }

    public boolean StopRunningGet() { return _stopRunning; }

    public synchronized boolean ThreadStart() {
        if (_th==null) {
            _stopRunning = false;
            _th = new Thread(new ThreadLooper(this));
            _th.setPriority(_thPriority);
            _th.start();
            return true;
        }
        return false;
    }

    public void ThreadStop(int timeout) {
        // Taken before the wake-up, because the loop clears _th itself once it ends.
        Thread th = _th;
        _stopRunning = true;
        // Wakes the loop so it sees the stop flag without sitting out SleepTime. The reference is
        // kept if join times out, until the loop ends.
        _mre.Release();
        try {
            if (th != null) th.join(timeout);
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            // If join timed out with the thread still alive, _th is kept so ThreadStart cannot
            // start a second loop. The loop clears it when it ends.
            if (_th == th && (th == null || !th.isAlive())) _th = null;
        }
    }

    /**
     * Only sets the flag and does not join. The loop ends after its current pass or wait, and
     * forceStop ends the wait at once.
     */
    public void ThreadStopSet(boolean forceStop) {
        _stopRunning = true;
        if(forceStop) { ForceLoop(); }
    }

    public void ThreadStop() {
        // Allows the join one second more than a full wait. For SleepTime 500 the timeout is 1500
        // ms.
        ThreadStop(SleepTime + 1000);
    }

    public abstract void OnMainLoop();
    public abstract void OnPreLoop();
}
