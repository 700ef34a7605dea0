package com.gardaria.protocols.ComTax5.IPC;

/**
 * One-byte variable; the bool and byte views share that single byte.
 */
public class IPCVariable_8bit extends IPCVariable {

	public IPCVariable_8bit(short ID, IIPCCom com, boolean canRead, boolean canWrite) {
		super();
		Init(ID, 1, com, canRead, canWrite);
	}

	// *****************************************
	/**
	 * Value after casting to bool
	 */
	public boolean ValueGetBool() {
		// Any nonzero byte reads as true (e.g. 2 or -1), while ValueSet(boolean) only ever writes
		// 0 or 1.
		return _rawData[0] != 0;
	}

	// *****************************************
	public byte ValueGetByte() {
		return _rawData[0];
	}

	// *****************************************
	/**
	 * Set Value.
	 *
	 * @param value
	 * @return true if we Writed successfully
	 */
	public boolean ValueSet(boolean value) {
		// Rejected before the buffer changes, so a read-only variable keeps its last value.
		if (!_canWrite)
			return false;
		_rawData[0] = (byte)(value?1:0);
		return Write();
	}

	// *****************************************
	/**
	 * Set Value.
	 *
	 * @param value
	 * @return true if we Writed successfully
	 */
	public boolean ValueSet(byte value) {
		if (!_canWrite)
			return false;
		_rawData[0] = value;
		return Write();
	}
	// *****************************************

}
