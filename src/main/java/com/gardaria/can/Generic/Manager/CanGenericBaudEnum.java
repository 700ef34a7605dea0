/*
 * Maps CAN bus speed settings to the single byte sent in the setup command, and maps a received
 * byte back to a setting.
 */
package com.gardaria.can.Generic.Manager;

public enum CanGenericBaudEnum {
	BAUD_Default(	(byte)0x00),
	BAUD_250kbps(	(byte)0x01),
	BAUD_500kbps(	(byte)0x02),
	BAUD_1000kbps(	(byte)0x03),
	Disabled(		(byte)0xFF);

	private byte _value;

	CanGenericBaudEnum(byte value) {
		_value = value;
	}

	/**
	 * Linear search over all constants; a byte with no match, for example 0x07, yields Disabled
	 * rather than null, and 0xFF also maps to Disabled.
	 */
	public static CanGenericBaudEnum Value(byte value) {
		for (CanGenericBaudEnum cgbe : CanGenericBaudEnum.values())
			if (cgbe.Value() == value)
				return cgbe;
		return Disabled;
	}

	public byte Value() {
		return _value;
	}
}
