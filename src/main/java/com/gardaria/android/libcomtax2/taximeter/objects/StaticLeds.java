/*
 * Decodes a byte of indicator states, one bit per light: bit 0 keyboard, 1 fare, 2 extra, 3 hired,
 * 4 stopped, 5 for hire, 6 night and 7 day.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class StaticLeds {
	
	public byte StaticLedMask;
	
	public StaticLeds(byte mask) {
		StaticLedMask = mask;
	}

	public StaticLeds() {
		StaticLedMask = 0;
	}
	
	public boolean getDay() {
		// The byte is promoted to a sign-extended int, but masking with 128 still isolates bit 7.
		return ((StaticLedMask & 128) == 128);
	}
	
	public boolean getExtra() {
		return ((StaticLedMask & 4) == 4);
	}
	
	public boolean getFare() {
		return ((StaticLedMask & 2) == 2);
	}

	public boolean getForHire() {
		return ((StaticLedMask & 32) == 32);
	}
	
	public boolean getHired() {
		return ((StaticLedMask & 8) == 8);
	}

	public boolean getKeyboard() {
		return ((StaticLedMask & 1) == 1);
	}
	
	public boolean getNight() {
		return ((StaticLedMask & 64) == 64);
	}
	
	public boolean getStopped() {
		return ((StaticLedMask & 16) == 16);
	}
}
