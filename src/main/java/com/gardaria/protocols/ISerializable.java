/*
 * Byte-buffer serialization contract: size query, write at offset, read at offset.
 */
package com.gardaria.protocols;

public interface ISerializable {

	public int SerializedLength ();
	
	
	public int Serialize (byte[] buffer, int offset);


	public int DeSerialize (byte[] buffer, int offset);		
}
