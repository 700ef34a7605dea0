/*
 * Holds a mutable Short with add and subtract operations whose short casts wrap on overflow. The
 * no-argument overloads step by one through the amount overloads.
 */
package com.gardaria.android.libutility.mutable;

public class MutableShort {
	
	private Short _value;
	
	public MutableShort()
	{
		this((short) 0);
	}
	
	/**
	 * Accepts null, but every arithmetic method then throws NullPointerException when it unboxes
	 * the value.
	 */
	public MutableShort(Short value)
 	{
		_value = value;
	}
	
	public void decrement()
	{
		decrement((short) 1);
	}
	
	public void decrement(short value)
	{
		// The subtraction runs in int and is narrowed back, so -32768 - 1 is stored as 32767.
		_value = (short) (_value - value);
	}
	
	public Short decrementAndGet()
	{
		return decrementAndGet((short) 1);
	}
	
	public Short decrementAndGet(short value)
	{
		return _value = (short) (_value - value);
	}
	
	public Short get()
	{
		return _value;
	}
	
	public void increment()
	{
		increment((short) 1);
	}
	
	public void increment(short value)
	{
		_value = (short) (_value + value);
	}
	
	public Short incrementAndGet()
	{
		return incrementAndGet((short) 1);
	}
	
	public Short incrementAndGet(short value)
	{
		// Stores the narrowed sum and returns it: 32767 + 1 returns -32768.
		return _value = (short) (_value + value);
	}
	
	public Short getAndIncrement()
	{
		return getAndIncrement((short) 1);
	}
	
	public Short getAndIncrement(short value)
	{
		// Keeps the old boxed value to return, since the assignment below stores a new Short.
		final Short outShort = _value;
		outShort.shortValue();
		_value = (short) (_value + value);
		return outShort;
	}
	
	public Short getAndDecrement()
	{
		return getAndDecrement((short) 1);
	}
	
	public Short getAndDecrement(short value)
	{
		final Short outShort = _value;
		outShort.shortValue();
		_value = (short) (_value - value);
		return outShort;
	}
	
	public void set(Short value)
	{
		_value = value;
	}
}
