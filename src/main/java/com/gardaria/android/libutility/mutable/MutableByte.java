/*
 * Holds a mutable Byte with add and subtract operations whose byte casts wrap on overflow. The
 * no-argument overloads step by one through the amount overloads.
 */
package com.gardaria.android.libutility.mutable;

public class MutableByte {

	private Byte _value;
	
	public MutableByte()
	{
		this((byte) 0);
	}
	
	/**
	 * Accepts null, but every arithmetic method then throws NullPointerException when it unboxes
	 * the value.
	 */
	public MutableByte(Byte value)
 	{
		_value = value;
	}
	
	public void decrement()
	{
		decrement((byte) 1);
	}
	
	/**
	 * Takes an int, so the difference is narrowed: 0 - 300 = -300 is stored as (byte) -44.
	 */
	public void decrement(int value)
	{
		_value = (byte) (_value - value);
	}
	
	public Byte decrementAndGet()
	{
		return decrementAndGet((byte) 1);
	}
	
	public Byte decrementAndGet(byte value)
	{
		return _value = (byte) (_value - value);
	}
	
	public Byte get()
	{
		return _value;
	}
	
	public void increment()
	{
		increment((byte) 1);
	}
	
	public void increment(byte value)
	{
		// The sum is cast back to byte, so 127 + 1 wraps to -128.
		_value = (byte) (_value + value);
	}
	
	public Byte incrementAndGet()
	{
		return incrementAndGet((byte) 1);
	}
	
	public Byte incrementAndGet(byte value)
	{
		return _value = (byte) (_value + value);
	}
	
	public Byte getAndIncrement()
	{
		return getAndIncrement((byte) 1);
	}
	
	public Byte getAndIncrement(byte value)
	{
		// Keeps the old boxed value to return, since the assignment below stores a new Byte.
		final Byte outByte = _value;
		outByte.byteValue();
		_value = (byte) (_value + value);
		return outByte;
	}
	
	public Byte getAndDecrement()
	{
		return getAndDecrement((byte) 1);
	}
	
	public Byte getAndDecrement(byte value)
	{
		final Byte outByte = _value;
		outByte.byteValue();
		_value = (byte) (_value - value);
		return outByte;
	}
	
	public void set(Byte value)
	{
		_value = value;
	}
}
