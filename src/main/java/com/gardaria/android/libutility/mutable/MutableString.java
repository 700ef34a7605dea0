/*
 * Holds one String reference that can be read and replaced, starting as null by default.
 */
package com.gardaria.android.libutility.mutable;

public class MutableString {
	
	private String _value;
	
	public MutableString()
	{
		this(null);
	}
	
	public MutableString(String value)
 	{
		_value = value;
	}
	
	public String get()
	{
		return _value;
	}
	
	public void set(String value)
	{
		_value = value;
	}
}
