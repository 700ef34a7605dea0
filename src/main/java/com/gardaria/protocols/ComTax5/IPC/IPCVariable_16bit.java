/*
 * Two-byte IPC variable read as a short. ValueSet writes into the existing buffer, then sends it.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.SerializeData;

public class IPCVariable_16bit extends IPCVariable {
	public IPCVariable_16bit(short id, IIPCCom com, boolean canRead, boolean canWrite) {
		Init(id, 2, com, canRead, canWrite);
	}
	
	public short ValueGetShort() {		 
		return SerializeData.ShortDeSer(_rawData, 0);
	}
	
	public boolean ValueSet(short val) {		 
		if (!_canWrite) return false;
		SerializeData.ShortSer(val, _rawData, 0);
		return Write();
	}
}
