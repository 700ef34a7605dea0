/*
 * Maps digital input names to integer bit values and back. The reverse lookup scans every constant
 * for an exact match and returns null when none matches.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum AitpDigitalInputs
{
	Panic(0x1),
	Input_2(0x2),
	Ignition(0x4),
	Ring(0x8),
	HookSwitch(0x10),
	/**
	 * Value 9 sets the same bits as Panic and Ring together, and a lookup of exactly 9 returns
	 * this constant.
	 */
	AllDisconnected(0x09),
	UpsPowerDisconnected(0x40),
	UpsNotCommunicating(0x80);
	
	private int _value;
	
	AitpDigitalInputs(int value)
	{
		_value = value;
	}
	
	public static AitpDigitalInputs getValue(int value)
	{
		for (AitpDigitalInputs di : AitpDigitalInputs.values())
        {
            if (di.getValue() == value)
                return di;
        }
        return null;
	}
	
	public int getValue()
	{
		return _value;
	}	
}
