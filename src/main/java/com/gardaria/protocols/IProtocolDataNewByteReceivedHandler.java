/*
 * Callback for IProtocolData.NewByteReceivedHandlerAdd, given one received byte per call.
 */
package com.gardaria.protocols;

public interface IProtocolDataNewByteReceivedHandler {
	public void NewByteReceived(byte Data);
}
