/*
 * Three trip-message options with byte codes 0 to 2, and a reverse lookup from a code to its
 * constant.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum PreferredMessagesTripEnum {
	ST_Legacy((byte)0),
	V1((byte)1),
	VT((byte)2);
	
	private byte _value;
	
	private PreferredMessagesTripEnum(byte value) {
		_value = value;
	}
	
	public static PreferredMessagesTripEnum Value(byte value) {
		for(PreferredMessagesTripEnum item : PreferredMessagesTripEnum.values()) {
			if(item.Value() == value) {
				return item;
			}
		}
		
		// An unmatched code maps to V1, which is code 1.
		return V1;
	}
	
	public byte Value() {
		return _value;
	}
}
