/*
 * Pairs an LED mask with a flash byte; the implicit super() call sets the mask to 0 before it is
 * assigned.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class StaticLedsFlashing extends StaticLeds {
	public byte FlashFrequence;
	
	public StaticLedsFlashing(byte mask, byte flash) {
		StaticLedMask = mask;
		FlashFrequence = flash;
	}
}
