/*
 * Callback for an incoming sub-protocol message and the protocol delivering it.
 */
package com.gardaria.protocols.ComTax6.SubProtocol;

public interface IComTax6SubProtocolHandler {
	public void OnMessageReceived(IComTax6SubProtocol proto, IComTax6SubProtocolMessage msg);
	
}
