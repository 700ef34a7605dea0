/*
 * Converts a mapped object to and from the mapping's raw bytes, with each call reporting success.
 */
package com.gardaria.protocols.ComTax5.IPC2;

interface IMapFileSerializableObject {
	boolean Serialize(byte[] data);
	boolean Update(byte[] data);
}
