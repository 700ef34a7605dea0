package com.gardaria.protocols;

/**
 * Called with the object whose connection changed and its new status.
 */
public interface IProtocolConnectionStatusHandler {

	/**
	 * 
	 * @param EvtToAckPtr : The object whose connection status changed
	 * @param ConnectionStatus : status of the connection
	 */
	public void OnConnectionStatusChanged (Object EvtToAckPtr, boolean ConnectionStatus);

}
