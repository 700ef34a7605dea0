package com.gardaria.android.libutility.mutable;

/**
 * Holds a mutable Long with add and subtract operations. The no-argument overloads step by one
 * through the amount overloads.
 */
public class MutableLong {
	
	private Long _value;
	
	public MutableLong()
	{
		// 0l is a long literal, so it boxes to the Long the constructor takes.
		this(0l);
	}
	
	public MutableLong(Long value)
 	{
		// A null value makes every arithmetic method throw NullPointerException on unboxing.
		_value = value;
	}
	
	public void decrement()
	{
		decrement(1l);
	}
	
	public void decrement(long value)
	{
		_value -= value;
	}
	
	public Long decrementAndGet()
	{
		return decrementAndGet(1l);
	}
	
	public Long decrementAndGet(long value)
	{
		return _value -= value;
	}
	
	public Long get()
	{
		return _value;
	}
	
	public void increment()
	{
		increment(1l);
	}
	
	public void increment(long value)
	{
		// Adds in long arithmetic, so Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE.
		_value += value;
	}
	
	public Long incrementAndGet()
	{
		return incrementAndGet(1l);
	}
	
	public Long incrementAndGet(long value)
	{
		return _value += value;
	}
	
	public Long getAndIncrement()
	{
		return getAndIncrement(1l);
	}
	
	public Long getAndIncrement(long value)
	{
		// Captures the value before the addition so the old number is returned.
		final Long outLong = _value;
		outLong.longValue();
		_value += value;
		return outLong;
	}
	
	public Long getAndDecrement()
	{
		return getAndDecrement(1l);
	}
	
	public Long getAndDecrement(long value)
	{
		final Long outLong = _value;
		outLong.longValue();
		_value -= value;
		return outLong;
	}
	
	public void set(Long value)
	{
		_value = value;
	}
}
