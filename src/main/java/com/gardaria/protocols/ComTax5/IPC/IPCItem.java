/*
 * Common state for every IPC item: its ID, access flags, raw payload bytes, and the channel used
 * to send commands about it.
 */
package com.gardaria.protocols.ComTax5.IPC;

public abstract class IPCItem {
	public Boolean CanRead() { return _canRead; }
	public Boolean CanWrite() { return _canWrite; }
	public short ID() { return _id; }
	
	public void Init(short id, int size, IIPCCom com, boolean canRead, boolean canWrite) {
		_rawData = new byte[size];
		_com = com;
		
		_id = id;
		_canRead = canRead;
		_canWrite = canWrite;
	}
	
	/**
	 * Returns -1 if either array is null, -2 if the lengths differ, 0 if the lengths match but a
	 * byte differs, and 1 if the arrays are equal. For example, {1,2} against {1,3} gives 0.
	 */
	public static int ArrayCheck(byte[] a, byte[] b) {
		if (a == null || b == null) {
			return -1;
		}

		if (a.length != b.length) {
			return -2;
		}

		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				return 0;
			}
		}

		return 1;
	}

	IIPCCom _com;
	short _id;
	boolean _canRead;
	boolean _canWrite;
	byte[] _rawData;
	
	public abstract boolean DataRx(ComTax5Body_IPCCommandData cmd);
	
	public boolean SendCommand(short cmd) {
		return _com.SendCommand(this, cmd);
	}
}
