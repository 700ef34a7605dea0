/*
 * Fixed-size set of CAN messages; every slot must be filled before MsgPresent, which searches the
 * slots for a matching int or short id.
 */
package com.gardaria.can.Generic;

public class CanReadings 
{
	CanData[] _msgs;

	public CanData[] Readings() { return _msgs; }
	
	public CanReadings(int size)
	{
		_msgs = new CanData[size];
	}
	
	public boolean MsgPresent(int id)
	{
		for (int i = 0; i < _msgs.length; i++)
			if (id == _msgs[i].IdInt())
				return true;
		return false;
	}

	public boolean MsgPresent(short id)
	{
		for (int i = 0; i < _msgs.length; i++)
			if (id == _msgs[i].IdShort())
				return true;
		return false;
	}
}
