/*
 * Sends command, version and body messages either with a priority flag and a boolean result, or
 * with an acknowledgement wait that reports a SendDataResult, and registers handlers for received
 * messages.
 */
package com.gardaria.protocols.ComTax6.SubProtocol;

import com.gardaria.protocols.SendDataResult;

public interface IComTax6SubProtocol {

	public boolean SendGenericMessage(byte command, byte version, byte[] body, boolean highPrio);
	public boolean SendGenericMessage(IComTax6SubProtocolMessage msg, boolean highPrio);
	public SendDataResult SendGenericMessageAndWaitAck(byte command, byte version, byte[] body);
	public SendDataResult SendGenericMessageAndWaitAck(IComTax6SubProtocolMessage msg);
	
	public void ComTax6SubProtocolHandlerAdd(IComTax6SubProtocolHandler handler);
	public void ComTax6SubProtocolHandlerRemove(IComTax6SubProtocolHandler handler);
}
