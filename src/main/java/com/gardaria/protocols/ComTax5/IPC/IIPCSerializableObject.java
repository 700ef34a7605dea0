/*
 * Contract for values held by IPCObject: a buffer length, and conversion to and from bytes.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.Utils.RefArray;

public interface IIPCSerializableObject {
	int BuffLenGet();
	boolean DeSerialize(byte[] b);
	boolean Serialize(RefArray a);
}
