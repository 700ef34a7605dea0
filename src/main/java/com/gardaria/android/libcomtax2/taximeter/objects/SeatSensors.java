/*
 * Seat sensor state coded as ASCII '0' or '1', with a reverse lookup.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum SeatSensors {
	
	NoPassenger((byte)'0'),
	PassengerDetected((byte)'1');
	
	
	private byte _value;
	
	private SeatSensors(byte value) {
		_value = value;
	}
	
	public byte getValue() {
		return _value;
	}
	
	public static SeatSensors getValue(byte value) {
		for(SeatSensors item : SeatSensors.values()) {
			if(item.getValue() == value) { return item; }
		}
		
		// Any other byte yields null, so callers must check the result.
		return null;
	}
}
