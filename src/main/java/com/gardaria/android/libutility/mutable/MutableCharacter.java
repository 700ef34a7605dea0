/*
 * Holds one Character that can be read and replaced, starting at '\0' by default.
 */
package com.gardaria.android.libutility.mutable;

public class MutableCharacter {
	
	private Character _value;
	
	public MutableCharacter()
	{
		this('\0');
	}
	
	public MutableCharacter(Character value)
 	{
		_value = value;
	}
	
	public Character get()
	{
		return _value;
	}
	
	public void set(Character value)
	{
		_value = value;
	}
}
