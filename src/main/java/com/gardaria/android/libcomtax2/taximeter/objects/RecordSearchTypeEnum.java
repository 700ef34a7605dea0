/*
 * Record kinds to search, coded as bytes 0 to 3, with a reverse lookup from a code to its
 * constant.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum RecordSearchTypeEnum {
	Trip((byte)0),
	Shift((byte)1),
	Pause((byte)2),
	BlackTrip((byte)3);
	
	private byte _value;
	
	private RecordSearchTypeEnum(byte value) {
		_value = value;
	}
	
	public static RecordSearchTypeEnum Value(byte value) {
		for(RecordSearchTypeEnum item : RecordSearchTypeEnum.values()) {
			if(item.Value() == value) {
				return item;
			}
		}
		
		// An unknown code falls back to Trip.
		return Trip;
	}
	
	public byte Value() {
		return _value;
	}
}
