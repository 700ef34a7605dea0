/*
 * Sends one command code on behalf of an item; IPCManager returns true only when the send
 * succeeded.
 */
package com.gardaria.protocols.ComTax5.IPC;

public interface IIPCCom {
	boolean SendCommand(IPCItem item, short cmd);
}
