/*
 * Four-byte IPC variable with float and int views of the same bytes. Setting through one view and
 * reading through the other reinterprets those bytes rather than converting the number.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.SerializeData;

public class IPCVariable_32bit extends IPCVariable{
	public IPCVariable_32bit(short id, IIPCCom com, boolean canRead, boolean canWrite) {
		Init(id, 4, com, canRead, canWrite);
	}
	
	public float ValueGetFloat() {		 
		return SerializeData.FloatDeSer(_rawData, 0);
	}
		
	public boolean ValueSet(float val) {		 
		if (!_canWrite) return false;
		SerializeData.FloatSer(val, _rawData, 0);
		return Write();
	}

	public int ValueGetInt() {		 
		return SerializeData.IntDeSer(_rawData, 0);
	}
	
	public boolean ValueSet(int val) {		 
		if (!_canWrite) return false;
		SerializeData.IntSer(val, _rawData, 0);
		return Write();
	}
}
