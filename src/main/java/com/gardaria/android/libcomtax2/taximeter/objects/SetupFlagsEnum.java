/*
 * One constant per bit of a setup flag byte, from 0x01 to 0x80, with a lookup from a single-bit
 * value back to its constant.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum SetupFlagsEnum {
	PrinterTextAreProgrammable((byte)1),
	BaudRateCanBeChanged((byte)2),
	PrinterDueTreEnabled((byte)4),
	InternalPrinterEnabled((byte)8),
	LongBufferResumeAvailable((byte)0x10),
	SmartRoofModuleEnabled((byte)0x20),
	CompatibleWithMES64((byte)0x40),
	BaseYearIs2008((byte)0x80);
	
	private byte _value;
	
	private SetupFlagsEnum(byte value) {
		_value = value;
	}
	
	public byte getValue() {
		return _value;
	}
	
	public static SetupFlagsEnum getValue(byte value) {
		for(SetupFlagsEnum item : SetupFlagsEnum.values()) {
			if(item.getValue() == value) { return item; }
		}
		
		// A byte with no bit set, or with several bits set, matches no constant and yields null.
		return null;
	}
}
