package com.gardaria.protocols;

/**
 * Called with the object that raised the error and its details.
 */
public interface IProtocolErrorHandler {

	/**
	 * 
	 * @param EvtToAckPtr : The object generating the error 
	 * @param EvtArgs : The event arguments
	 */
	public void OnError (Object EvtToAckPtr, ProtocolErrorEventArgs EvtArgs);

}
