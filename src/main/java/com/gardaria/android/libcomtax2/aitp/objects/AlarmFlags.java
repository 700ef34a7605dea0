/*
 * Lists alarm sources as single-bit byte values. The reverse lookup matches one exact byte and
 * returns null for combined or unlisted values.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum AlarmFlags 
{
	NO_INPUT((byte)0x00),
	INPUT_1((byte)0x01),
	INPUT_X((byte)0x02),
	ANALOG_X((byte)0x04),
	POWCUT((byte)0x08),
	EXT_APP((byte)0x10),
	ANTI_TAMPER((byte)0x20),
	/**
	 * (byte)0x80 is -128, so a lookup must pass the signed byte to match.
	 */
	COMTAX((byte) 0x80);
	
	private byte _value;
	
	AlarmFlags(byte value)
	{
		_value = value;
	}
	
	public static AlarmFlags getValue(byte value)
	{
		for (AlarmFlags af : AlarmFlags.values())
        {
            if (af.getValue() == value)
                return af;
        }
        return null;
	}
	
	public byte getValue()
	{
		return _value;
	}

}
