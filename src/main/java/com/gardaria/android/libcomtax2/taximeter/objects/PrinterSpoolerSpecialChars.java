/*
 * Four codes from 0x80 to 0x83, all with the high bit set, which the constructor stores as signed
 * bytes.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

/*
 * Control bytes that select the printer font.
 */

public enum PrinterSpoolerSpecialChars {
	
	StandardFont((byte)0x80),
	StandardFontDoubleHeight((byte)0x81),
	SmallFont((byte)0x82),
	SmallFontDoubleHeight((byte)0x83);
	
	
	private byte _value;
	
	private PrinterSpoolerSpecialChars(byte value) {
		_value = value;
		
	}
	
	/**
	 * Because the value is a signed byte, 0x80 reads back as -128.
	 */
	public byte Value() {
		return _value;
	}
}
