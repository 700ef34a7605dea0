/*
 * Accumulates bytes under a lock and starts a timer at the first byte; the timer's tick empties
 * the buffer if filling stalls. Optional callbacks run before and after every reset and are told
 * whether the buffer was full.
 */
package com.gardaria.protocols.Utils;

import android.util.Log;

import com.gardaria.protocols.IDisposable;

public class ByteAccumulatorTimed extends ByteAccumulator implements IDisposable
{

	public ByteAccumulatorTimed(int size, int tOut)	{
		this(size, tOut, null);
	}

	public ByteAccumulatorTimed(int size, int tOut, IAccumulatorReset resetCbk)
	{
		super(size);

		_tmr = new TimerEx();
		_tmr.TickListenerAdd(new TimerEx.ITimerExTick() {
			@Override
			public void OnTimerTick(Object sender) {
				Log.i("BYTEACCT", "Accumulation Timeout");
				// The tick calls Reset(), so callbacks see accumFull as false.
				Reset();
			}
		});

		_resetCbk = resetCbk;
		_tOut = tOut;
	}

	int _tOut;

	public int TimeOutGet()
	{
		return _tOut;
	}

	public void TimeOutSet(int value)
	{
		_tOut = value;
	}
	
	boolean _resetWhenFull=false;
	
	public void ResetWhenFullSet(boolean value)
	{
		_resetWhenFull = value;
	}

	IAccumulatorReset _resetCbk;

	public interface IAccumulatorReset
	{
		void AfterReset(boolean accumFull);

		void BeforeReset(boolean accumFull);
	}

	public int Add(byte data, boolean rstTmr)
	{
		
		synchronized(this){
			if (_idx == _buff.length)
				return -1;
			// The first byte arms the timeout; later bytes restart it only when rstTmr is set.
			if (_idx == 0)
				_tmr.Change(_tOut);
			else if (rstTmr)
				_tmr.Restart();
			
			_buff[_idx++] = data;
			// Filling the last slot returns -1 unless _resetWhenFull is set, in which case the
			// buffer empties and 0 is returned; e.g. with size 4 the fourth byte gives 0.
			if (_idx == _buff.length){
				if(!_resetWhenFull)
					return -1;
				else {
					Reset(true);
					return _idx;
				}
			}
			return _idx;
		}
	}

	public int Add(byte[] data, boolean rstTmr)
	{
		return Add(data, 0, data.length, rstTmr);
	}

	@Override
	public int Add(byte data)
	{
		return Add(data, false);
	}

	@Override
	public int Add(byte[] data)
	{
		return Add(data, 0, data.length);
	}

	public int Add(byte[] data, int offset, int length, boolean rstTmr)
	{
		int idx = -1;
		// Feeds bytes singly and stops at the first -1; with _resetWhenFull, later bytes start a
		// fresh buffer, and length 0 returns -1.
		for (int i = 0; i < length; i++)
		{
			idx = Add(data[offset + i]);
			if (idx == -1)
                break;
		}

		if (rstTmr)
			_tmr.Restart();

		return idx;
	}

	@Override
	public int Add(byte[] data, int offset, int length)	{
		return Add(data, offset, length, false);
	}

	public TimerEx Timer()
	{
		return _tmr;
	}

	TimerEx _tmr;

	@Override
	public void Dispose(){
		_tmr.Dispose();
	}
	
	private void Reset(boolean accFull){
		synchronized(this){
			if (_resetCbk != null)
				_resetCbk.BeforeReset(accFull);

			_idx = 0;

			_tmr.Disable();
			if (_resetCbk != null)
				_resetCbk.AfterReset(accFull);
		}
	}

	@Override
	public void Reset()	{
		Reset(false);
	}
}
