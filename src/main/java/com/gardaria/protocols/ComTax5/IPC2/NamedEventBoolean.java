/*
 * Carries a boolean over two named events derived from one name, suffixed _T1 for true and _F0 for
 * false. Pulse(value) pulses the matching event. When getEvents is true, one shared EventListener
 * on both events reports which one fired as the value to every registered boolean listener.
 * Dispose disposes both events.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import android.util.Log;

import com.gardaria.protocols.IDisposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class NamedEventBoolean implements IDisposable {
    private String _name;
    private NamedEvent _neT;
    private NamedEvent _neF;
    EventListener _evList;
    private List<INamedEventBooleanSignaledListener> _signaled = new CopyOnWriteArrayList<INamedEventBooleanSignaledListener>();


    public interface INamedEventBooleanSignaledListener {
        void OnEventSignaled(NamedEventBoolean source, boolean value);
    }

    public class EventListener implements NamedEvent.INamedEventSignaledListener {
        NamedEventBoolean _neb;

        public EventListener(NamedEventBoolean neb) {
            _neb = neb;
        }

        @Override
        public void OnEventSignaled(NamedEvent event) {
            for (INamedEventBooleanSignaledListener i : _signaled) {
                try {
                    // The value is true only when the firing event is this instance's _neT,
                    // compared by identity.
                    i.OnEventSignaled(_neb, event == _neb._neT);
                } catch (Exception ex) {
                    Log.e("NAMED EVENT BOOLEAN", "Error handling OnEventSignaled " + _neb._name);
                    ex.printStackTrace();

                }
            }
        }

    }

    public NamedEventBoolean(String name, boolean getEvents) {

        _name = name;
        // Both events get the same getEvents flag, so with true each starts its own listen thread.
        _neT = new NamedEvent(name + "_T1", getEvents);
        _neF = new NamedEvent(name + "_F0", getEvents);

        if (getEvents) {
            _neT.EventSignaledListenerAdd(_evList = new EventListener(this));
            _neF.EventSignaledListenerAdd(_evList);
        }

    }

    @Override
    public void Dispose() {
        _neT.Dispose();
        _neF.Dispose();
    }


    public boolean Pulse(boolean value) {

        if (value) {
            return _neT.Pulse();
        } else {
            return _neF.Pulse();
        }
    }

    public String Name() {
        return _name;
    }

    public void EventSignaledListenerAdd(INamedEventBooleanSignaledListener listener) {
        _signaled.add(listener);
    }

    public void EventSignaledListenerRemove(INamedEventBooleanSignaledListener listener) {
        _signaled.remove(listener);
    }
}
