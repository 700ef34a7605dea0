/*
 * Client side of a remote mutex. Wait sends an OwnershipRequest carrying the timeout in the first
 * four payload bytes. It then blocks until the other side answers OwnershipGiven or
 * OwnershipRequestFail. ReleaseOwnership gives ownership back.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.WaitSemaphore;

public class IPCMutexClient extends IPCItem {
	public IPCMutexClient(short id, IIPCCom c) {
		_rawData = new byte[4];
		_com = c;
		_id = id;
		_canRead = false;
		_canWrite = false;
	}

	private WaitSemaphore _mre = new WaitSemaphore();
	private short _lastCmd = ComTax5Body_IPCCommandData.Command_None;

	@Override
	public boolean DataRx(ComTax5Body_IPCCommandData cmd) {
		// Only the two ownership replies are acted on; each records which one arrived before
		// waking Wait.
		switch(cmd.IPCCommandGet()) {
		case ComTax5Body_IPCCommandData.Command_OwnershipRequestFail:
			_lastCmd = ComTax5Body_IPCCommandData.Command_OwnershipRequestFail;
			_mre.Release();
			break;			
		case ComTax5Body_IPCCommandData.Command_OwnershipGiven:
			_lastCmd = ComTax5Body_IPCCommandData.Command_OwnershipGiven;
			_mre.Release();
			break;
		}
		
		return true;
	}
	
	public boolean ReleaseOwnership() {
		return SendCommand(ComTax5Body_IPCCommandData.Command_OwnershipRelease);
	}
	
	public boolean Wait(int timeout) {
		SerializeData.IntSer(timeout, _rawData, 0);
		// Reset before sending, so a reply that arrives before WaitToAcquire is not lost.
		_mre.Reset();
		if(!SendCommand(ComTax5Body_IPCCommandData.Command_OwnershipRequest)) return false;
		// Adds 100 to timeouts up to 3600000 as a margin for the reply. Larger values, such as
		// Integer.MAX_VALUE from Wait(), are used unchanged, so the sum cannot overflow.
		if(!_mre.WaitToAcquire(timeout <= 3600000 ? timeout + 100 : timeout)) return false;
		if(_lastCmd != ComTax5Body_IPCCommandData.Command_OwnershipGiven) return false;
		_lastCmd = ComTax5Body_IPCCommandData.Command_None;
		return true;
	}
	
	public boolean Wait() {
		return Wait(Integer.MAX_VALUE);
	}

}
