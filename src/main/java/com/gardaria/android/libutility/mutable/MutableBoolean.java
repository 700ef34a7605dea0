/*
 * Holds one Boolean that can be read and replaced, starting at false by default.
 */
package com.gardaria.android.libutility.mutable;

public class MutableBoolean {
	
	private Boolean _value;
	
	public MutableBoolean()
	{
		this(false);
	}
	
	public MutableBoolean(Boolean value)
 	{
		_value = value;
	}
	
	public Boolean get()
	{
		return _value;
	}
	
	public void set(Boolean value)
	{
		_value = value;
	}
}
