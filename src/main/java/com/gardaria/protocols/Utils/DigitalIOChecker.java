/*
 * Polls a set of digital inputs on a timer and tells listeners when a read value changes. Each
 * DigitalIO is wrapped in a DgtContainer that holds the value last reported for it. Every timer
 * tick calls CheckDigitals, which reads each input, maps High to true and any other status to
 * false, and fires the listeners on a difference. After Enable, the first pass reports every
 * input, so listeners learn the starting state. Dispose stops the timer and closes every wrapped
 * input, including inputs that were passed in already built.
 */
package com.gardaria.protocols.Utils;

import android.content.Context;

import com.gardaria.android.libio.gpio.DigitalIO;
import com.gardaria.android.libio.gpio.DigitalStatus;
import com.gardaria.android.libio.gpio.Digitals;
import com.gardaria.android.libio.gpio.GPIOException;
import com.gardaria.protocols.IDisposable;

import java.util.ArrayList;
import java.util.List;

public class DigitalIOChecker implements IDisposable
{
    public interface IDigitalIOChanged {
        void OnDigitalIOStatusChanged(Digitals gpio, final Boolean val);
    }

    public class DgtContainer {
        DigitalIO DgtIO;
        /**
         * Null until the first report, and null again after a read that threw.
         */
        Boolean LastRead;

        public DgtContainer(DigitalIO dgt) {
            DgtIO = dgt;
            LastRead = null;
        }
    }

    List<DgtContainer> _dgtio = new ArrayList<>();
    TimerEx _tmr;
    Boolean _first = true;
    private List<IDigitalIOChanged> _evList;

    public DigitalIOChecker() {
        _evList = new ArrayList<>();

        _tmr = new TimerEx();
        _tmr.TickListenerAdd(new TimerEx.ITimerExTick() {
            @Override
            public void OnTimerTick(Object param) {
                // The tick parameter is ignored, and each tick does a full pass over all inputs.
                CheckDigitals();
            }
        });
    }

    public DigitalIOChecker(Context cntx, Digitals...dgt) {
        this();

        for(Digitals d: dgt){
            DigitalIO dio = new DigitalIO(cntx, d);
            _dgtio.add(new DgtContainer(dio));
            // An input whose open fails is still kept and polled.
            try {
                dio.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public DigitalIOChecker(DigitalIO...dgts) {
        this();

        for(DigitalIO dgt: dgts){
            // Null entries are skipped, and inputs that are already open are not reopened.
            if(dgt == null) continue;
            _dgtio.add(new DgtContainer(dgt));
            if(!dgt.isOpen())
                try {
                    dgt.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public void ValueChangedListenerAdd(IDigitalIOChanged l)
    {
        _evList.add(l);
    }

    public void ValueChangedListenerRemove(IDigitalIOChanged l)
    {
        _evList.remove(l);
    }

    // val is null when the digital could not be read
    private void ValueChangedFire(Digitals cmn, final Boolean val) {
        for (IDigitalIOChanged l : _evList) {
            // Each listener is isolated: an exception in one is printed and the remaining
            // listeners still run.
            try {
                l.OnDigitalIOStatusChanged(cmn, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Dispose() {
        _tmr.Dispose();

        for(DgtContainer dgt: _dgtio){
            dgt.DgtIO.close();
        }
    }

    public void Enable() {
        if(!_tmr.IsEnabled()) {
            // Reset only when the timer is stopped, so re-enabling after Disable reports all
            // current states again, while Enable on a running checker changes nothing.
            _first = true;
            _tmr.Enable(null, 500, 500);
        }
    }

    public void Disable() {
        _tmr.Disable();
    }
    public boolean IsEnabled() {
        return _tmr.IsEnabled();
    }


    public void CheckDigitals(){
        Boolean actual;

        for(DgtContainer dgt: _dgtio) {
            actual = null;
            try {
                actual = dgt.DgtIO.get() == DigitalStatus.High;
            } catch (GPIOException e) {
                e.printStackTrace();
            }
            // Both values come from autoboxing, which yields the shared Boolean instances, so !=
            // compares values; a move from true to a failed read (null) also counts as a change.
            if(_first || dgt.LastRead != actual){
                dgt.LastRead = actual;
                ValueChangedFire(dgt.DgtIO.getDigital(), actual);
            }
        }

        // Cleared only after every input is checked, so on a first pass each input fires even when
        // its value equals LastRead.
        _first = false;
    }

}
