/*
 * Holds a mutable Integer with add and subtract operations. The no-argument overloads step by one
 * through the amount overloads.
 */
package com.gardaria.android.libutility.mutable;

public class MutableInteger {
	
	private Integer _value;
	
	public MutableInteger()
	{
		this(0);
	}
	
	/**
	 * A null value makes every arithmetic method throw NullPointerException on unboxing.
	 */
	public MutableInteger(Integer value)
 	{
		_value = value;
	}
	
	public void decrement()
	{
		decrement(1);
	}
	
	public void decrement(int value)
	{
		// The value is unboxed, subtracted in int arithmetic and reboxed, so Integer.MIN_VALUE - 1
		// wraps to Integer.MAX_VALUE.
		_value -= value;
	}
	
	public Integer decrementAndGet()
	{
		return decrementAndGet(1);
	}
	
	public Integer decrementAndGet(int value)
	{
		return _value -= value;
	}
	
	public Integer get()
	{
		return _value;
	}
	
	public void increment()
	{
		increment(1);
	}
	
	public void increment(int value)
	{
		_value += value;
	}
	
	public Integer incrementAndGet()
	{
		return incrementAndGet(1);
	}
	
	public Integer incrementAndGet(int value)
	{
		return _value += value;
	}
	
	public Integer getAndIncrement()
	{
		return getAndIncrement(1);
	}
	
	public Integer getAndIncrement(int value)
	{
		// Captures the value before the addition so the old number is returned.
		final Integer outInteger = _value;
		outInteger.intValue();
		_value += value;
		return outInteger;
	}
	
	public Integer getAndDecrement()
	{
		return getAndDecrement(1);
	}
	
	public Integer getAndDecrement(int value)
	{
		final Integer outInteger = _value;
		outInteger.intValue();
		_value -= value;
		return outInteger;
	}
	
	public void set(Integer value)
	{
		_value = value;
	}
}
