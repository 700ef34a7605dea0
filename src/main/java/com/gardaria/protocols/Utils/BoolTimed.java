package com.gardaria.protocols.Utils;

import com.gardaria.protocols.IDisposable;

/**
 * A boolean that Set flips to the opposite of the default; the timer tick after _timeOut restores
 * the default.
 */
public class BoolTimed implements IDisposable{
	
	public BoolTimed(int timeout){
		Init(timeout, false);
	}
	
	public BoolTimed(int timeout, boolean defVal){
		Init(timeout, defVal);
	}

	private void Init(int timeout, boolean defVal) {
		_timeOut=timeout;
		_currVal=_defVal=defVal;
		
		_tmr = new TimerEx();
		_tmr.TickListenerAdd(new TimerEx.ITimerExTick() {
			@Override
			public void OnTimerTick(Object sender) {
				_currVal = _defVal;
			}
		});
	}
	
	//region Properties & Methods
	
	/**
	 * Returns the default value setted for this object
	 * @return boolean
	 */
	public boolean DefaultValueGet() {
		return _defVal;
	}  
	
	/**
	 * Release objects used from this object
	 */
	@Override
	public void Dispose(){
		_tmr.Dispose();
	}
	
	/**
	 *Reset the timer and sets the value to the default.
	 */
	public void Reset(){
		// When the value is already the default, the timer is left untouched.
		if(_currVal != _defVal){
			_tmr.Disable();
			_currVal=_defVal;
		}
	}  

	/**
	 * Sets the current value to the opposite of the default value
	 */
	public void Set(){
		// Calling Set while already set does not restart the timer, so the timeout counts from the
		// first Set.
		if(_currVal==_defVal){
			_currVal=!_defVal;
			_tmr.Change(_timeOut);
		}
	}
	
	public void Set(boolean val){
		// Set(true) always restarts the timer and extends the active period; Set(false) behaves
		// like Set().
		if(val || _currVal==_defVal){
			_currVal=!_defVal;
			_tmr.Change(_timeOut);
		}
	}
	
	/**
	 * Get the length of the timeout
	 * @return integer
	 */
	public int TimeOutGet(){
		return _timeOut;
	}
	
	/**
	 * Sets the length of the timeout
	 * @param value int
	 */
	public void TimeOutSet(int value){
		// Applies from the next Set; a timer already running keeps its old length.
		_timeOut=value;
	}
	
	/**
	 * Obtain the current value of the object
	 * @return boolean 
	 * <ul><li>the opposite of the default value - if it has been set and its timeout has not elapsed yet</li>
	 * <li>the default value - if it has been reset or its timeout has elapsed</li></ul>
	 */
	public boolean ValueGet(){
		return _currVal;
	}
	//endregion

	//region Fields
	private int _timeOut;

	private TimerEx _tmr;
	private boolean _currVal;
	private boolean _defVal;
	//endregion

}
