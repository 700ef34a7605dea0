/*
 * Variable-length byte or ASCII text item. Each ValueSet replaces the whole buffer and sends it
 * with Write.
 */
package com.gardaria.protocols.ComTax5.IPC;

import java.nio.charset.StandardCharsets;

public class IPCArray extends IPCVariable {
	public IPCArray(short id, IIPCCom com, boolean canRead, boolean canWrite) {
		Init(id, 0, com, canRead, canWrite);
	}
	
	public byte[] ValueGetArray() {
		return _rawData;		
	}
	
	/**
	 * Bytes outside ASCII decode to the replacement character.
	 */
	public String ValueGetString() {
		return new String(_rawData, StandardCharsets.US_ASCII);
	}
		
	public boolean ValueSet(String val) {
		if (!_canWrite)
			return false;
		
		_rawData = val.getBytes(StandardCharsets.US_ASCII);
		return Write();
	}

	public boolean ValueSet(byte[] val) {
		if (!_canWrite)
			return false;
		
		_rawData = val;
		return Write();
	}
}
