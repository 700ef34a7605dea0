/*
 * Callback for IProtocolData.NewBytesReceivedHandlerAdd, given received bytes as an array.
 */
package com.gardaria.protocols;

public interface IProtocolDataBytesReceivedHandler {
	public void NewBytesReceived(byte[] Data);
}
