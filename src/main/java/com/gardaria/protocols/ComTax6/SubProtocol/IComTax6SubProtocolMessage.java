/*
 * Exposes a sub-protocol message as command byte, version byte and body bytes.
 */
package com.gardaria.protocols.ComTax6.SubProtocol;

public interface IComTax6SubProtocolMessage {

	public byte Command();
	public byte Version();
	public byte[] Body();
	
}
