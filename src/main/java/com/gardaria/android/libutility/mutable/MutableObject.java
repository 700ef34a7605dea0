package com.gardaria.android.libutility.mutable;

/**
 * Holds a reference of type T; the default constructor leaves it null.
 */
public class MutableObject< T >{
	
	private T _value;
	
	public MutableObject()
	{
		this(null);
	}
	
	public MutableObject(T value)
 	{
		_value = value;
	}
	
	public T get()
	{
		return _value;
	}
	
	public void set(T value)
	{
		_value = value;
	}
}
