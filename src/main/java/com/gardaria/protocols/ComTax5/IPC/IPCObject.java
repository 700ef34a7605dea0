/*
 * IPC variable whose bytes come from a typed object. Write serializes Value into the buffer before
 * sending, and received data is deserialized back into Value before listeners are told. The buffer
 * starts at the object's BuffLenGet() length. It is held through a RefArray, and the array left in
 * it after Serialize is what gets sent.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.Utils.RefArray;

public class IPCObject<T extends IIPCSerializableObject> extends IPCVariable {
	public IPCObject(short id, IIPCCom com, boolean canRead, boolean canWrite, T value) {
		Value = value;
		Init(id, value.BuffLenGet(), com, canRead, canWrite);
		_arr = new RefArray(_rawData);
	}
	
	@Override
	public boolean DataRx(ComTax5Body_IPCCommandData cmd) {
		// Same receive rule as IPCVariable, plus deserialization. When the length changes, the new
		// array is also stored in _arr, so later serializations use it.
		if (_id == cmd.IDGet() && _canRead && (cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_ReadResult || (_canRead && cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Write))) {
			int i = ArrayCheck(cmd.DataGet(), _rawData);
			
			if (i == 0) {
				System.arraycopy(cmd.DataGet(), 0, _rawData, 0, _rawData.length);
				Value.DeSerialize(_rawData);					
				RaiseValueUpdated();
			}
			else if (i ==-2 || _rawData == null) {
				_rawData = cmd.DataGet();
				_arr.V = _rawData;
				Value.DeSerialize(_rawData);
				RaiseValueUpdated();
			}
			
			if (cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_ReadResult || cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Write) {
				_mre.Release();
			}
			
			return true;
		}

		// A Read request is answered with a freshly serialized Value. The return value is whether
		// that reply was sent.
		if (_id == cmd.IDGet() && cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Read) {
			Value.Serialize(_arr);
			_rawData = _arr.V;
			return SendCommand(ComTax5Body_IPCCommandData.Command_ReadResult);
		}

		return false;
	}

	@Override
	public boolean Read() {
		if (!_canRead) return false;

		synchronized(this) {		
			_mre.Reset();
			if(!SendCommand(ComTax5Body_IPCCommandData.Command_Read)) return false;
			
			return _mre.WaitToAcquire(1000);
		}
	}
	
	@Override
	public boolean Write() {
		if (!_canWrite) return false;

		synchronized(this) {
			Value.Serialize(_arr);
			_rawData = _arr.V;
			return SendCommand(ComTax5Body_IPCCommandData.Command_Write);
		}
	}

	public T Value;
	RefArray _arr;
}
