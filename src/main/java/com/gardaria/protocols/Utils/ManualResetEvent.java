package com.gardaria.protocols.Utils;

/**
 * Manual Reset Event
 */
public class ManualResetEvent extends com.gardaria.android.libutility.concurrent.ManualResetEvent
{
	public Object Tag;
	
	@Override
	public boolean waitOne(long timeout) {
		// An interruption returns false and restores the thread's interrupt status.
		try {return super.waitOne(timeout);} 
		catch (InterruptedException e) {Thread.currentThread().interrupt();}
		return false;
	}

	/**
	 *  Initializes a new instance of this class with a Boolean value indicating whether to set the initial state to signaled
	 * @param initialState  true to set the initial state signaled; false to set the initial state to non-signaled.
	 */
	public ManualResetEvent(boolean initialState) {super(initialState);}
	
	/**
	 *  Initializes a new instance of this class with a Boolean value indicating whether to set the initial state to signaled
	 * @param initialState  true to set the initial state signaled; false to set the initial state to non-signaled.
	 */
	public ManualResetEvent(boolean initialState, Object tag) {super(initialState);Tag = tag;}
	
	public ManualResetEvent(){super(false);}
	
	/**
	 * Tag is written under _sync together with the state change, so concurrent set(tag) and
	 * reset(tag) calls do not mix their Tag with the other's state.
	 */
	public void reset(Object tag) {synchronized(_sync){Tag = tag; reset();}}
	public void set(Object tag) {synchronized(_sync){Tag = tag; set();}}
	
	private Object _sync = new Object();
	
	/**
	 * Tag, Condition and the state change happen under one _sync lock, so a waiter that is
	 * released by set sees the values stored with it.
	 */
	public void reset(Object tag, Object cond) {
		synchronized(_sync){
			Tag = tag; 
			Condition = cond; 
			reset();
		}
	}
	public void set(Object tag, Object cond) {
		synchronized(_sync){
			Tag = tag; 
			Condition = cond; 
			set();
		}
	}
	
	public Object Condition;

	@Override
	public void waitOne() {
		// An interruption ends the wait and restores the thread's interrupt status.
		try {super.waitOne();} 
		catch (InterruptedException e) {Thread.currentThread().interrupt();}
	}
}
