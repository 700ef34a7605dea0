/*
 * Holds a mutable Double with add and subtract operations. The no-argument overloads pass 1.0f,
 * which widens exactly to 1.0.
 */
package com.gardaria.android.libutility.mutable;

public class MutableDouble {
	
	private Double _value;
	
	public MutableDouble()
	{
		this(0.0);
	}
	
	/**
	 * A null value makes every arithmetic method throw NullPointerException on unboxing.
	 */
	public MutableDouble(Double value)
 	{
		_value = value;
	}
	
	public void decrement()
	{
		decrement(1.0f);
	}
	
	public void decrement(double value)
	{
		_value -= value;
	}
	
	public Double decrementAndGet()
	{
		return decrementAndGet(1.0f);
	}
	
	public Double decrementAndGet(double value)
	{
		// Subtracts, stores and returns the new total: 2.5 with value 1.0 stores and returns 1.5.
		return _value -= value;
	}
	
	public Double get()
	{
		return _value;
	}
	
	public void increment()
	{
		increment(1.0f);
	}
	
	public void increment(double value)
	{
		_value += value;
	}
	
	public Double incrementAndGet()
	{
		return incrementAndGet(1.0f);
	}
	
	public Double incrementAndGet(double value)
	{
		return _value += value;
	}
	
	public Double getAndIncrement()
	{
		return getAndIncrement(1.0f);
	}
	
	public Double getAndIncrement(double value)
	{
		// Captures the value before the addition, because the compound assignment stores a new
		// Double and this reference keeps the old number.
		final Double outDouble = _value;
		outDouble.doubleValue();
		_value += value;
		return outDouble;
	}
	
	public Double getAndDecrement()
	{
		return getAndDecrement(1.0f);
	}
	
	public Double getAndDecrement(double value)
	{
		final Double outDouble = _value;
		outDouble.doubleValue();
		_value -= value;
		return outDouble;
	}
	
	public void set(Double value)
	{
		_value = value;
	}
}
