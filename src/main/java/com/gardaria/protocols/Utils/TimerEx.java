/*
 * Wraps java.util.Timer to run one-shot or repeating ticks. Each tick passes the status from
 * Enable to every registered listener. Each Enable cancels the current task and schedules a new
 * TickTask. Change reschedules with the stored status, and Restart reuses the stored delay and
 * period. Listeners sit in a CopyOnWriteArrayList, so they can be added or removed while a tick
 * iterates. After Dispose the Timer is cancelled and new schedules are refused.
 */
package com.gardaria.protocols.Utils;

import com.gardaria.protocols.IDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerEx implements IDisposable {
    private Long _delay = null;
    private Long _period = null;
    private boolean _isEnabled;
    private Object _status;
    private List<ITimerExTick> _evTick = new CopyOnWriteArrayList<>();
    private Timer _tmr = new Timer();
    private TimerTask _tTask;

    public class  TickTask extends TimerTask
    {
        private TickTask() {}

        @Override
        public void run()
        {
            // A one-shot timer marks itself disabled before its listeners run, so IsEnabled is
            // already false inside the last tick.
            if(_period == null) {_isEnabled=false;}
            for(ITimerExTick t : _evTick) {
                try {
                    t.OnTimerTick(_status);
                }
                catch(Exception ex) {
                    // Caught so that one failing listener neither skips the others nor ends the
                    // Timer thread.
                    ex.printStackTrace();
                }
            }
        }
    }

    public interface ITimerExTick {
         void OnTimerTick(Object status);
    }

    /**
     * With a single delay the timer becomes one-shot, even if it was periodic before.
     */
    public void Change(long delay) {
        Enable(_status,delay);
    }

    public void Change(long delay,long period) {
        Enable(_status,delay,period);
    }

    public Long DelayGet() { return _delay; }

    public void Disable() {
        if(_tTask!=null) {
            _tTask.cancel();
            _tTask = null;
            // Drops cancelled tasks from the Timer queue.
            _tmr.purge();
        }
        _isEnabled=false;
    }

    @Override
    public void Dispose() {
        Disable();
        _tmr.cancel();
    }

    public void Enable(Object status,long delay) {
        if(_tTask!=null) {Disable();}
        _status=status;
        // Disable above has nulled _tTask, so a new task is always scheduled here.
        if(_tTask==null) {
            _tTask = new TickTask();
            _delay=delay;
            _period=null;
            _tmr.schedule(_tTask,delay);
        }
        _isEnabled=true;
    }

    public void Enable(Object status,long delay,long period) {
        if(_tTask!=null) {Disable();}
        _status=status;
        if(_tTask==null) {
            _tTask = new TickTask();
            _delay=delay;
            _period=period;
            _tmr.schedule(_tTask,delay,period);
        }
        _isEnabled=true;
    }

    public boolean IsEnabled() {return _isEnabled;}

    public Long PeriodGet() {return _period;}

    /**
     * Does nothing before the first Enable, because _delay is still null. Otherwise it waits the
     * full delay again.
     */
    public void Restart() {
        if(_delay!=null) {
            if(_period!=null) {
                Enable(_status,_delay,_period);
            } else {
                Enable(_status,_delay);
            }
        }
    }

    public void TickListenerAdd(ITimerExTick ev) {_evTick.add(ev);}

    public void TickListenerRemove(ITimerExTick ev) {_evTick.remove(ev);}

    public void TickListenerRemoveAll() {_evTick.clear();}
}
