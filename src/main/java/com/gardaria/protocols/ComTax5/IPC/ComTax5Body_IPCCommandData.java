/*
 * Message body that carries one IPC item operation: an item ID, an operation code from the
 * Command_ constants, and a byte payload. Init lays these into parameters 7, 8 and 9 of an
 * 11-entry list over a new array, and the getters read them back. CommandGet tags every such body
 * as IPCManager.IPCCmd_IPCCommand.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.SerializeData;

public class ComTax5Body_IPCCommandData extends ComTax5Body {
	public static final short Command_None = 0;
	public static final short Command_Write = 1;
	public static final short Command_Read = 2;
	public static final short Command_ReadResult = 3;
	public static final short Command_OwnershipRequest = 4;
	public static final short Command_OwnershipRelease = 5;
	public static final short Command_OwnershipGiven = 6;
	public static final short Command_OwnershipRequestFail = 7;
	
	public ComTax5Body_IPCCommandData(short id, short cmd, byte[] data) {
		Init(id, cmd, data);
	}
	
	public ComTax5Body_IPCCommandData() {
	}
	
	public byte[] DataGet() {
		return _params[9].Read_Array(null);
	}
	
	public short IDGet() {
		return _params[7].Read_Short((short)0);
	}
	
	public short IPCCommandGet() {
		return _params[8].Read_Short((short)0);
	}
	
	/**
	 * Null data is sent as an empty payload. The array is 32 bytes plus the payload, so 5 data
	 * bytes give a 37-byte body.
	 */
	public void Init(short id, short cmd, byte[] data) {
		if (data == null) {
			data = new byte[0];
		}
		
		byte[] a = new byte[32 + data.length];
		_array = a;
		
		_params = ComTax5Header.CreateParameterList(11, a);

		InitParameter(7).Write_UShort(id);

		InitParameter(8).Write_UShort(cmd);

		InitParameter(9).Write_Array(data);
	}
	
	@Override
	public String toString() {
		// The payload is printed as hex, or as "null" when parameter 9 holds no array.
		return super.toString() + "IPC " + IDGet() + " " + IPCCommandGet() + " : "
				+ (DataGet() == null ? "null" : SerializeData.ToHexString(DataGet()));
	}
	
	@Override
	public short CommandGet() {
		return IPCManager.IPCCmd_IPCCommand;
	}
}
