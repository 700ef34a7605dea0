/*
 * Keeps listeners of any type T1 in registration order and hands each one, with the sender and
 * argument, to the EventHandler given at construction. Because of that handler, listeners need no
 * shared interface. The debug-log checks only add log lines and never change which listeners get
 * called. Listeners are added, removed and iterated on the same plain list.
 */
package com.gardaria.android.libutility.events;

import com.gardaria.android.libutility.logging.Log;

import java.util.ArrayList;
import java.util.List;

/*
    Event with a list of listeners; firing it calls the invoker once for every registered listener
 */
public class Event<T1, T2> {

    private static final String TAG = "Event";

    private EventHandler<T1, T2> _invoker;

    /**
     * Duplicates are allowed: a listener registered twice is invoked twice per fire, and
     * unregisterListener removes only the first equal entry.
     */
    private List<T1> _listeners = new ArrayList<T1>();

    public Event(EventHandler<T1, T2> aInvoker) {
        _invoker = aInvoker;
    }

    public void fire(Object aSender, T2 aArgs) {
        if (Log.isDebugLogEnabled()) {
            android.util.Log.i(TAG, "Firing event " + getClass().getSimpleName());
            if (_listeners.size() == 0) {
                android.util.Log.i(TAG, "Event listener list is empty for event " + getClass().getSimpleName());
            }
        }
        for (T1 listener : _listeners) {
            // A listener that throws is logged and the exception rethrown, so listeners after it
            // in the list are skipped for that firing.
            try {
                if (Log.isDebugLogEnabled()) {
                    android.util.Log.i(TAG, "Firing event listener for " + getClass().getSimpleName() + ": " + listener.getClass().getSimpleName());
                }
                _invoker.Invoke(listener, aSender, aArgs);
            } catch (Exception e) {
                android.util.Log.e(TAG, "Exception in event listener " + getClass().getSimpleName());
                throw e;
            }
        }
    }

    public int getRegisteredListenersCount() {
        return _listeners.size();
    }

    public void registerListener(T1 aListener) {
        if (Log.isDebugLogEnabled()) {
            android.util.Log.i(TAG, "Registering listener to event " + getClass().getSimpleName());
        }
        _listeners.add(aListener);
    }

    public void unregisterListener(T1 aListener) {
        if (Log.isDebugLogEnabled()) {
            android.util.Log.i(TAG, "Unregistering listener to event " + getClass().getSimpleName());
        }
        _listeners.remove(aListener);
    }

    public void unregisterListeners() {
        if (Log.isDebugLogEnabled()) {
            android.util.Log.i(TAG, "Unregistering all listeners to event " + getClass().getSimpleName());
        }
        _listeners.clear();
    }
}
