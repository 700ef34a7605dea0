/*
 * Boolean signal built from two IPCEvents, one ID meaning true and one meaning false. Received
 * commands are routed by ID to the matching inner event. Its signal reaches the shared EvtList,
 * which turns it into a true or false callback for this object's listeners. Pulse goes the other
 * way, through the chosen inner event. The outer item's own ID is 0 and is not used for routing.
 */
package com.gardaria.protocols.ComTax5.IPC;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IPCEventBoolean extends IPCItem {
	public IPCEventBoolean(short idTrue, short idFalse, IIPCCom com, boolean canRead, boolean canWrite) {
		// EvtList reports owner to listeners, so owner is set here, before any command can be
		// routed.
		_list.owner = this;
		Init((short)0, 0, com, canRead, canWrite);
		
		trueEvent = new IPCEvent(idTrue, com, canRead, canWrite);
		falseEvent = new IPCEvent(idFalse, com, canRead, canWrite);
		
		trueEvent.EventSignaledListenerAdd(_list);
		falseEvent.EventSignaledListenerAdd(_list);
	}

	@Override
	public boolean DataRx(ComTax5Body_IPCCommandData cmd) {
		if(!_canRead) return false;
		
		// The false ID is checked first, so if both IDs are equal, a command is delivered only as
		// false.
		if(cmd.IDGet() == falseEvent._id) {
			falseEvent.DataRx(cmd);
			return true;
		}
		
		if(cmd.IDGet() == trueEvent._id) {
			trueEvent.DataRx(cmd);
			return true;
		}
		
		return false;
	}
	
	public interface IEventBooleanSignaledListener { void OnEventBooleanSignaled(IPCEventBoolean ev, boolean val); }

	private IPCEvent trueEvent;
	private IPCEvent falseEvent;
	
	EvtList _list = new EvtList();
	
	public class EvtList implements IPCEvent.IEventSignaledListener {
		IPCEventBoolean owner;

		private EvtList() {
		}

		@Override
		public void OnEventSignaled(IPCEvent event) {
			// Compares by identity against the two inner events; an event from anywhere else is
			// ignored.
			if(event == falseEvent) {
				for(IEventBooleanSignaledListener v : _signaled) {
					try { v.OnEventBooleanSignaled(owner, false); }
					catch(Exception e) {
						Log.e("IPC EVENT BOOL", "Error handling OnEventBooleanSignaled FALSE" + event._id);
						e.printStackTrace();
					}
				}
			}
			else if(event == trueEvent) {
				for(IEventBooleanSignaledListener v : _signaled) {
					try { v.OnEventBooleanSignaled(owner, true); }
					catch(Exception e) {
						Log.e("IPC EVENT BOOL", "Error handling OnEventBooleanSignaled TRUE" + event._id);
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private List<IEventBooleanSignaledListener> _signaled = new ArrayList<IEventBooleanSignaledListener>();
	
	public void EventBooleanSignaledListenerAdd(IEventBooleanSignaledListener l) { _signaled.add(l); }
	public void EventBooleanSignaledListenerRemove(IEventBooleanSignaledListener l) { _signaled.remove(l); }
	
	public boolean Pulse(boolean val) { 
		if (!_canWrite) return false;
		
		if(val)
			return trueEvent.Pulse();
		else
			return falseEvent.Pulse();
	}
}
