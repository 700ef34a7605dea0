/*
 * Decodes the low two bits of a mask byte into a tariff flag (bit 0) and a driver flag (bit 1),
 * keeping the raw mask and frequency.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class FlashingTariffDisplayMask {
	
	public byte FlashingDigitsByteMask;
	/**
	 * flashing digits [0=Tariff, 1=Driver] -> 1 flashing  // 0 not flashing
	 */
	public boolean[] FlashingDigits = new boolean[2]; //0=Tariff, 1=Driver  
	
	/**
	 * flashing frequence (@2Hz)
	 */
	public byte FlashFrequence;
	
	public FlashingTariffDisplayMask(byte mask, byte freq) {
		FlashingDigitsByteMask = mask;
		FlashFrequence = freq;
		// Higher bits are ignored; mask 0x06 gives Tariff off and Driver on.
		if( (mask & 0x01) == 0x01)
			FlashingDigits[0] = true;
		else FlashingDigits[0] = false;
		if( (mask & 0x02) == 0x02)
			FlashingDigits[1] = true;
		else FlashingDigits[1] = false;
	}
}
