/*
 * Reads and edits a device type mask in which bit 0x1 marks a taximeter, 0x2 a secure display and
 * 0x4 MID.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class BoardDeviceInfo {

	public int DeviceTypeMask;
	
	public BoardDeviceInfo(int deviceType){
		DeviceTypeMask = deviceType;
	}

	
	public Boolean hasTaximeter(){
		return (DeviceTypeMask & 0x1) == 1;
	}
	
	public Boolean isTaximeterSecureDisplay(){
		return (DeviceTypeMask & 0x2) == 2;
	}
	
	public Boolean isMID(){
		return (DeviceTypeMask & 0x4) == 4;
	}
	
	public void setMID(Boolean set){
		// Setting ORs the bit in, and clearing ANDs the mask with that bit's complement. A null
		// argument throws when it is unboxed.
		if(set) DeviceTypeMask |= 0x4;
		else DeviceTypeMask &= 0xFB;
	}
	
	public void setTaximeter(Boolean set){
		if(set) DeviceTypeMask |= 0x1;
		else DeviceTypeMask &= 0xFE;
	}
	
	public void setTaximeterSecureDisplay(Boolean set){
		if(set) DeviceTypeMask |= 0x2;
		else DeviceTypeMask &= 0xFD;
	}
}
