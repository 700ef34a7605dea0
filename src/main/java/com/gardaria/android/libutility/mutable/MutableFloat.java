/*
 * Holds a mutable Float with add and subtract operations. Each no-argument overload steps by one
 * through an amount overload.
 */
package com.gardaria.android.libutility.mutable;

public class MutableFloat {
	
	private Float _value;
	
	public MutableFloat()
	{
		this(0.0f);
	}
	
	/**
	 * A null value makes every arithmetic method throw NullPointerException on unboxing.
	 */
	public MutableFloat(Float value)
 	{
		_value = value;
	}
	
	public void decrement()
	{
		decrement(1);
	}
	
	/**
	 * The int amount is converted to float before subtracting, so 2.5f minus 1 stores 1.5f. Ints
	 * above 2^24 can lose precision in that conversion.
	 */
	public void decrement(int value)
	{
		_value -= value;
	}
	
	public Float decrementAndGet()
	{
		return decrementAndGet(1);
	}
	
	public Float decrementAndGet(int value)
	{
		return _value -= value;
	}
	
	public Float get()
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
	
	public Float incrementAndGet()
	{
		return incrementAndGet(1.0f);
	}
	
	public Float incrementAndGet(float value)
	{
		return _value += value;
	}
	
	public Float getAndIncrement()
	{
		return getAndIncrement(1.0f);
	}
	
	public Float getAndIncrement(float value)
	{
		// Captures the value before the addition so the old number is returned.
		final Float outFloat = _value;
		outFloat.floatValue();
		_value += value;
		return outFloat;
	}
	
	public Float getAndDecrement()
	{
		return getAndDecrement(1.0f);
	}
	
	public Float getAndDecrement(float value)
	{
		final Float outFloat = _value;
		outFloat.floatValue();
		_value -= value;
		return outFloat;
	}
	
	public void set(Float value)
	{
		_value = value;
	}
}
