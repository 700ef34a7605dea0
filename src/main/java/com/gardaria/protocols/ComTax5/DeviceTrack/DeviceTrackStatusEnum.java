/*
 * Lists three tracking link states with codes 101 to 103. Value(int) maps a code back by linear
 * scan and falls back to Disconnected for any unknown code.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

public enum DeviceTrackStatusEnum
{
	Disabled(101), 
	Disconnected(102), 
	Connected(103);

	private int _value;
	DeviceTrackStatusEnum(int value) 
	{ 
		_value = value; 
	}

	public int Value() 
	{ 
		return _value; 
	}

	public static DeviceTrackStatusEnum Value(int value) 
	{
		for (DeviceTrackStatusEnum iso : DeviceTrackStatusEnum.values()) 
		{
			if (iso.Value() == value) 
				return iso;
		}
		return Disconnected; // default
	}
}
