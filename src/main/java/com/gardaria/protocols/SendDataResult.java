/*
 * Result codes returned by both IProtocolData.SendData overloads.
 */
package com.gardaria.protocols;

public enum SendDataResult {
	OK,
	TIMEOUT,
	ACK_NOT_RECEIVED,
	PROTOCOL_NOT_RUNNING,
	PROTOCOL_BUSY,
	INTERNAL_EXCEPTION,
	PARAMETER_ERROR,
	DEVICE_ERROR, 
	THREAD_ERROR,
	MESSAGE_FAILED,
	NOT_SUPPORTED
}
