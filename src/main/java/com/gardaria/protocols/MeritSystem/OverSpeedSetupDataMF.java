/*
 * Wraps an OverSpeedSetup as an IPC serializable object whose Serialize and DeSerialize return
 * true unless an exception propagates. Decoding always starts at offset 0.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.ComTax5.IPC.IIPCSerializableObject;
import com.gardaria.protocols.Utils.RefArray;
import com.gardaria.protocols.Utils.RefInt;

class OverSpeedSetupDataMF implements IIPCSerializableObject
{
	OverSpeedSetup Setup = new OverSpeedSetup();

	/**
	 * Scratch buffer reused by every Serialize call. Its 256 bytes hold the 7 fixed bytes plus 127
	 * entries, the most the count byte round-trips.
	 */
	byte[] _buff = new byte[256];

	public OverSpeedSetupDataMF()
	{
	}

	/// <returns>Returns true if successful</returns>
	public boolean DeSerialize(byte[] source)
	{
		RefInt pos = new RefInt(0);	
		
		Setup.DeSerialize(source, pos);
		
		return true;
	}

	public int BuffLenGet() {return 0;}
		
	/// <returns>Returns true if successful</returns>
	public boolean Serialize(RefArray dest)
	{
		RefInt pos = new RefInt(0);
		
		Setup.Serialize(_buff, pos);
		
		// Only the bytes actually written are copied, so dest gets an exactly sized array.
		dest.V = new byte[pos.V] ;
		
		System.arraycopy(_buff, 0, dest.V, 0, pos.V);
		
		return true;
	}
}
