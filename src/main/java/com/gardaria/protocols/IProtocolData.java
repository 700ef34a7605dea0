package com.gardaria.protocols;

/**
 * A byte channel. SendData reports its outcome as a SendDataResult. Receivers register for whole
 * arrays or for single bytes, and each kind has its own add, remove and remove-all list.
 */
public interface IProtocolData extends IProtocol, IProtocolConnectionStatus{

	/**
	 * Sends a byte array.
	 */
	public SendDataResult SendData(byte[] txBuffer);


	/**
	 * Sends a byte array.
	 */
	public SendDataResult SendData(byte[] txBuffer, int Offset, int Length);


	/**
	 * Registers an Handler to this protocol getting called in case of new readings arrives
	 */
	public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler handler);


	/**
	 * Removes an Handler from this protocol.
	 */
	public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler handler);


	/**
	 * Removes all Handlers from this protocol.
	 */
	public void NewBytesReceivedHandlerRemoveAll();


	/**
	 * Registers an Handler to this protocol getting called in case of new byte arrives
	 */
	public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler);


	/**
	 * Removes an Handler from this protocol.
	 */
	public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler handler);


	/**
	 * Removes all Handlers from this protocol.
	 */
	public void NewByteReceivedHandlerRemoveAll();
}
