/*
 * Three shift-message options with byte codes 0 to 2, and a lookup from a code back to its
 * constant.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum PreferredMessagesShiftEnum {
	SS_ID_Legacy((byte)0),
	SF_ID_Legacy((byte)1),
	FS((byte)2);
	
	private byte _value;
	
	private PreferredMessagesShiftEnum(byte value) {
		_value = value;
	}
	
	public static PreferredMessagesShiftEnum Value(byte value) {
		for(PreferredMessagesShiftEnum item : PreferredMessagesShiftEnum.values()) {
			if(item.Value() == value) {
				return item;
			}
		}
		
		// An unknown code defaults to SF_ID_Legacy, not to the first constant.
		return SF_ID_Legacy;
	}
	
	public byte Value() {
		return _value;
	}
}
