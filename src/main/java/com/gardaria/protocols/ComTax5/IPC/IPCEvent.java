/*
 * Value-less IPC signal. Pulse sends a Write command with an empty payload, and an incoming Write
 * for this ID notifies each registered listener.
 */
package com.gardaria.protocols.ComTax5.IPC;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IPCEvent extends IPCItem {
	public IPCEvent(short id, IIPCCom com, boolean canRead, boolean canWrite) {
		Init(id, 0, com, canRead, canWrite);
	}
	
	@Override
	public boolean DataRx(ComTax5Body_IPCCommandData cmd) {
		// Any command for this ID is reported as handled, but only Write fires listeners. A
		// listener that throws is logged, and the rest still run.
		if(_id != cmd.IDGet() || !_canRead) return false;
		
		if(cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Write) {	
			for(IEventSignaledListener v : _signaled) {
				try { v.OnEventSignaled(this); }
				catch(Exception e) {
					Log.e("IPC EVENT", "Error handling OnEventSignaled " + _id);
					e.printStackTrace();
				}
			}
		}
		
		return true;
	}
	
	public interface IEventSignaledListener { void OnEventSignaled(IPCEvent event); }

	private List<IEventSignaledListener> _signaled = new ArrayList<IEventSignaledListener>();
	
	public void EventSignaledListenerAdd(IEventSignaledListener l) { _signaled.add(l); }
	public void EventSignaledListenerRemove(IEventSignaledListener l) { _signaled.remove(l); }

	public boolean Pulse() {
		if (!_canWrite) return false;
		return SendCommand(ComTax5Body_IPCCommandData.Command_Write);
	}
}
