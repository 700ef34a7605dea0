/*
 * A named event built on IPC2Wrapper, with an optional background thread that turns signals into
 * listener calls. The constructor creates the named event plus a second event created with a null
 * name that is meant to stop the thread, and when getEvents is true starts a maximum-priority
 * thread looping on WaitForMultipleObjects2 over both handles. Each wake with listeners present
 * queues one EventSignaled task on a shared ten-thread pool, so slow listeners do not delay the
 * next wait. Dispose sets the stop event, joins the thread for at most 100 ms and closes the
 * handles.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import android.util.Log;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.Utilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Report;

class NamedEvent implements IDisposable {
    private String _name;

    private int _handle;

    private int _disposed;

    private Thread _main;
    boolean _alreadyExists;
    /**
     * Copy-on-write so listeners can be added or removed while a pool task iterates the list.
     */
    private List<INamedEventSignaledListener> _signaled = new CopyOnWriteArrayList<NamedEvent.INamedEventSignaledListener>();
    boolean _eventListen;
    private int[] _hl;
    /**
     * Shared by all instances, so listener calls for different events can run in parallel on up to
     * ten threads.
     */
    private static ExecutorService _thPoolExec = Executors.newFixedThreadPool(10);


    public interface INamedEventSignaledListener {
        void OnEventSignaled(NamedEvent source);
    }

    public static ExecutorService ThreadPoolExecutorGet() {
        if (_thPoolExec == null) {
            _thPoolExec = Executors.newFixedThreadPool(10);
        }
        return _thPoolExec;
    }

    public class EventSignaled implements Runnable {
        NamedEvent _src;

        public EventSignaled(NamedEvent r) {
            _src = r;
        }

        @Override
        public void run() {
            // Each listener's exception is logged and swallowed so the remaining listeners still
            // run.
            for (INamedEventSignaledListener i : _src._signaled) {
                try {
                    i.OnEventSignaled(_src);
                } catch (Exception ex) {
                    Log.e("NAMED EVENT", "Error handling OnEventSignaled " + _src._name);
                    ex.printStackTrace();
                }
            }
        }
    }

    public class EventListenThread implements Runnable {
        NamedEvent _src;

        public EventListenThread(NamedEvent item) {
            _src = item;

        }

        @Override
        public void run() {
            while (true) {
                WaitForMultipleObjects2Result wfmo = WaitForMultipleObjects2(_src._hl);
                // A failed wait (client gone, channel closed or handle no longer registered) ends
                // the thread.
                if (wfmo.Failed) break;
                // the second handle is the dispose event
                if (wfmo.EventNumber == 1) {
                    break;
                }
                if (_src._signaled.size() > 0) {
                    ThreadPoolExecutorGet().execute(new EventSignaled(_src));
                }
            }
        }

    }

    public NamedEvent(String name, boolean getEvents) {
        if (Utilities.StringIsNullOrEmpty(name)) {
            Report.throwException("Name can't be null or empty");
            // Report.throwException may return normally; throw null ensures the constructor stops
            // here with a NullPointerException.
            throw null;
        }
        _name = name;
        RefBoolean bTmp = new RefBoolean(false);
        // Handle is 0 if creation failed; the exists flag comes from the peer's reply or the local
        // name cache.
        _handle = IPC2Wrapper.EventCreate(true, false, name, bTmp);
        _alreadyExists = bTmp.V;
        _disposed = IPC2Wrapper.EventCreate(true, false, null, bTmp);
        _eventListen = getEvents;
        if (getEvents) {
            _hl = new int[]{_handle, _disposed};
            _main = new Thread(new EventListenThread(this));

            _main.setPriority(Thread.MAX_PRIORITY);
            _main.start();

        }

    }

    public int Handle() {
        return _handle;
    }

    public String Name() {
        return _name;
    }

    @Override
    public void Dispose() {
        if (_eventListen) {
            IPC2Wrapper.EventSet(_disposed);
            try {
                _main.join(100);
            } catch (InterruptedException e1) {
                try {
                    _main.interrupt();
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }

            }
            IPC2Wrapper.CloseHandle(_disposed);
        }
        // CloseHandle releases this handle's semaphore, so a listen thread still blocked on it
        // wakes, and its next wait finds the handle unregistered and fails, ending the loop.
        IPC2Wrapper.CloseHandle(_handle);
    }

    public boolean Pulse() {
        return IPC2Wrapper.EventPulse(_handle);
    }

    public void EventSignaledListenerAdd(INamedEventSignaledListener listener) {
        _signaled.add(listener);
    }

    public void EventSignaledListenerRemove(INamedEventSignaledListener listener) {
        _signaled.remove(listener);
    }

    public boolean EventListen() {
        return _eventListen;
    }

    /**
     * A timeout of -1 makes the wrapper wait with Integer.MAX_VALUE.
     */
    public static WaitForMultipleObjects2Result WaitForMultipleObjects2(int[] handles) {
        return WaitForMultipleObjects2(handles, -1);
    }

    /**
     * Maps the wrapper's raw code: 0x102 sets TimeOut, -1 sets Failed, anything else becomes the
     * event index, so a successful wait yields 0 because the wrapper waits on handles[0].
     */
    public static WaitForMultipleObjects2Result WaitForMultipleObjects2(int[] handles, int timeout) {
        WaitForMultipleObjects2Result ret = new WaitForMultipleObjects2Result();
        int rt2 = IPC2Wrapper.WaitForMultipleObjects(handles, timeout);
        ret.RawResult = rt2;
        if (rt2 == 0x00000102) {
            ret.TimeOut = true;
        } else if (rt2 == -1) {
            ret.Failed = true;
        } else {
            ret.EventNumber = rt2;
        }
        return ret;
    }

    public boolean AlreadyExists() {
        return _alreadyExists;
    }


}
