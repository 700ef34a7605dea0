/*
 * Names the CAN protocol codes, sent as bytes from 0 to 5. The reverse lookup falls back to None
 * for any other byte, so it never returns null.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum CanProtocolEnum {
	None 				((byte)0x00),
	FMS 				((byte)0x01),
	OBD2 				((byte)0x02),
	GENERIC_250kbps 	((byte)0x03),
    GENERIC_500kbps 	((byte)0x04),
    GENERIC_1000kbps 	((byte)0x05);
	
	private byte _value;
	
	CanProtocolEnum(byte value){
		_value = value;		
	}
		
	
	public static CanProtocolEnum getValue(byte value){
		for (CanProtocolEnum cpe : CanProtocolEnum.values()){
			if (cpe.getValue() == value){
				return cpe;
			}
		}
		return None;
		
	}
	
	public byte getValue(){
		return _value;
	}
}
