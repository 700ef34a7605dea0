/*
 * Maps a one-byte baud setting code to its enum constant and then to a serial port rate in bits
 * per second. The two steps chain: a byte goes through Value(byte) to a constant, and ToPortBaud
 * turns that constant into the rate.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum EESetupComBaud {

	Default((byte)0x00), // fall back: 9600
	BAUD_4800((byte)0x01),
	BAUD_9600((byte)0x02),
	BAUD_19200((byte)0x03),
	BAUD_38400((byte)0x04),
	BAUD_57600((byte)0x05),
	BAUD_115200((byte)0x06),
	BAUD_1200((byte)0x09);

	private byte _value;

	EESetupComBaud(byte value)
	{
		_value = value;
	}


	/**
	 * Linear search over the constants. An unknown code such as 0x07 returns Default, which
	 * ToPortBaud turns into 9600.
	 */
	public static EESetupComBaud Value(byte value)
	{
		for (EESetupComBaud t : EESetupComBaud.values())
		{
			if (t.Value() == value)
				return t;
		}
		return Default;
	}

	public static int ToPortBaud(EESetupComBaud t)
	{
		switch (t)
		{
			case BAUD_1200:
				return 1200;
			case BAUD_4800:
				return 4800;
			case BAUD_9600:
				return 9600;
			case BAUD_19200:
				return 19200;
			case BAUD_38400:
				return 38400;
			case BAUD_57600:
				return 57600;
			case BAUD_115200:
				return 115200;
			case Default:
				return 9600;
		}

		return 9600;
	}

    @Override
	public String toString()
	{
		return Integer.toString(EESetupComBaud.ToPortBaud(EESetupComBaud.Value(_value)));
	}

	public byte Value()
	{
        return _value;
    }

	public int ToPortBaud()
	{
		return EESetupComBaud.ToPortBaud(EESetupComBaud.Value(_value));
	}
}
