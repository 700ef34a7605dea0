/*
 * Holds an 8-byte ROM code plus a second 6-byte array of the bytes between the CRC at index 0 and
 * the family code at index 7; equality, hashing and hex text use the full 8 bytes.
 */
package com.gardaria.protocols.ComTax6.OneWire;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Arrays;

public class OneWireRomCode {

	public static final int ROMCODE_LEN = 8;
	
	byte[] _data;					// 8 bytes
									//  index 0: CRC byte
									//  index 7: the family code byte
	byte[] _dataIn = new byte[ROMCODE_LEN - 2];	// the 6 bytes between CRC and family code
	
	
	
	public OneWireRomCode() {
		_data = new byte[ROMCODE_LEN];
	}
	
	public OneWireRomCode(byte[] romCode) {
		_data = new byte[ROMCODE_LEN];
		CedeSet(romCode);
	}
	
	
	public byte FamilyCode() { return _data[7]; } 
	public byte Crc() { return _data[0]; }
	public byte[] Data() { return _dataIn; }
	public byte[] Code() { return _data; }

	/**
	 * Returns the last len of those six bytes, with len limited to 0..6; for len 2 the segment
	 * starts at offset 4, which holds ROM bytes 5 and 6.
	 */
	public byte[] Data(int len) {
		len = Utilities.Limit(len, 0, 6);
		return Utilities.ArraySegmentGet(_dataIn, (6) - len, len);
	}
	

	
	/**
	 * Rejects null or any length other than 8 with false, leaving both arrays unchanged.
	 */
	public boolean CedeSet(byte[] romCode) {
		if (romCode == null || romCode.length != ROMCODE_LEN)
			return false;
		
		Utilities.ArrayCopy(romCode, 0, _data, 0, romCode.length);
		Utilities.ArrayCopy(romCode, 1, _dataIn, 0, romCode.length - 2);
		
		return true;
	}
	
	

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		OneWireRomCode rc = (OneWireRomCode)obj;
		
		return Arrays.equals(_data, rc._data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(_data);
	}
	
	
	@Override
	public String toString() {
		return SerializeData.ToHexString(_data);
	}
	
}
