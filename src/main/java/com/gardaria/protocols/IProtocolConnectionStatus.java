package com.gardaria.protocols;

/**
 * The connection status listener registry. Each handler is called with the new boolean status.
 */
public interface IProtocolConnectionStatus {


	/**
	 * Registers an Handler to this protocol getting called in case of connection status changes
	 */
	public void ConnectionStatusChangedListenerAdd (IProtocolConnectionStatusHandler handler);
	

	/**
	 * Removes an Handler from this protocol.
	 */
	public void ConnectionStatusChangedListenerRemove (IProtocolConnectionStatusHandler handler);


	
}
