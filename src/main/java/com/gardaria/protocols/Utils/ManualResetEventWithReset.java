/*
 * Manual reset event whose timed wait is driven by a restartable timer. waitOne(timeout) arms the
 * timer and waits without a limit, then returns false when the timer rather than another set
 * released it.
 */
package com.gardaria.protocols.Utils;

import unnamed.TimerTickListener;

public class ManualResetEventWithReset extends ManualResetEvent 
{
	public ManualResetEventWithReset(boolean initState){
		super(initState);
		_tmr = new TimerEx();
		_tmr.TickListenerAdd(new TimerTickListener(0, this));
	}
	
	private void timerFired(Object state)
	{
		_tmrReset = true;
		set();
	}

	public static void onTimerTick(ManualResetEventWithReset obj, Object state) {obj.timerFired(state);}
	
	boolean _tmrReset;
	TimerEx _tmr;
	public void resetTimer(){_tmr.Restart();}
	
	@Override
	public boolean waitOne(long timeout) {
		_tmrReset = false;
		_tmr.Enable(null,timeout);
		waitOne();
		_tmr.Disable();
		return !_tmrReset;
	}
	
}
