/*
 * Wraps a button-state byte, and each query tests one bit: 0x08 UP, 0x04 DOWN, 0x02 ENTER, 0x01
 * CANC. Several can be true together; 0x0A means UP and ENTER.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class ForceOneButtons {
	public byte Mask;
	
	public ForceOneButtons(byte mask) {
		Mask = mask;
	}
	
	public boolean isUPPressed() {
		if( (Mask & 0x08) == 0x08)
			return true;
		else return false;
	}
	public boolean isDOWNPressed() {
		if( (Mask & 0x04) == 0x04)
			return true;
		else return false;
	}
	public boolean isENTERPressed() {
		if( (Mask & 0x02) == 0x02)
			return true;
		else return false;
	}
	public boolean isCANCPressed() {
		if( (Mask & 0x01) == 0x01)
			return true;
		else return false;
	}
}
