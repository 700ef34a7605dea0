/*
 * Expands a flashing-digit byte into eight booleans, and keeps the raw mask and the frequency
 * alongside them.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class FlashingLedMask {

	/**
	 * flashing digits ( D0..D7)
	 */
	public boolean[] FlashingDigits;
	
	/**
	 * flashing digits ( D0..D7) -> 1 flashing  // 0 not flashing
	 */
	public byte FlashingDigitsByteMask;
	
	/**
	 * flashing frequence (@2Hz)
	 */
	public byte FlashFrequence;
	
	public FlashingLedMask(byte mask, byte freq) {
		FlashingDigitsByteMask = mask;
		FlashFrequence = freq;
		FlashingDigits = new boolean[8]; //D0..D7
		// Bit n sets FlashingDigits[n], so mask 0x05 marks digits 0 and 2. A negative byte still
		// works: (byte)0x81 widens to 0xFFFFFF81, whose 0x80 and 0x01 bits set digits 7 and 0.
		if( (mask & 0x01) == 0x01)
			FlashingDigits[0] = true;
		if( (mask & 0x02) == 0x02)
			FlashingDigits[1] = true;
		if( (mask & 0x04) == 0x04)
			FlashingDigits[2] = true;
		if( (mask & 0x08) == 0x08)
			FlashingDigits[3] = true;
		if( (mask & 0x10) == 0x10)
			FlashingDigits[4] = true;
		if( (mask & 0x20) == 0x20)
			FlashingDigits[5] = true;
		if( (mask & 0x40) == 0x40)
			FlashingDigits[6] = true;
		if( (mask & 0x80) == 0x80)
			FlashingDigits[7] = true;
	}
}
