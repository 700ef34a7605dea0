package com.gardaria.protocols;

/**
 * The error handler registry. Handlers receive OnError with a ProtocolErrorEventArgs.
 */
public interface IProtocolError {

	/**
	 * Registers an Handler to this protocol getting called in case of error arises
	 */
	public void ErrorHandlerAdd (IProtocolErrorHandler handler);
	

	/**
	 * Removes an Handler from this protocol.
	 */
	public void ErrorHandlerRemove (IProtocolErrorHandler handler);


}
