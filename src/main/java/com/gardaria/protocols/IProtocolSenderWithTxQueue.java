/*
 * Lets a sender switch its transmit queue on or off and empty it.
 */
package com.gardaria.protocols;

public interface IProtocolSenderWithTxQueue 
{
	public void TxQueueEnable (boolean enabled);
	
	public void TxQueueClear ();
}
