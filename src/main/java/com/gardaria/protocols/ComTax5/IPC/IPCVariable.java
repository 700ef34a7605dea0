/*
 * Base for IPC items that hold a value. Write sends the current bytes. Read sends a Read request
 * and blocks until a ReadResult or Write for this ID arrives and DataRx releases _mre. Incoming
 * data replaces the local bytes, and listeners hear of it only when the bytes actually changed.
 */
package com.gardaria.protocols.ComTax5.IPC;

import android.util.Log;

import com.gardaria.protocols.Utils.WaitSemaphore;

import java.util.ArrayList;
import java.util.List;

public abstract class IPCVariable extends IPCItem {
		
	WaitSemaphore _mre = new WaitSemaphore();
	
	@Override
	public boolean DataRx(ComTax5Body_IPCCommandData cmd) {
		if (_id == cmd.IDGet() && _canRead && (cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_ReadResult || (_canRead && cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Write))) {
			// Equal content (1) raises nothing. Same length with a difference (0) copies in place.
			// A different length (-2) swaps in the received array.
			int i = ArrayCheck(cmd.DataGet(), _rawData);
			
			if (i == 0) {					
				System.arraycopy(cmd.DataGet(), 0, _rawData, 0, _rawData.length);
				RaiseValueUpdated(); 
			}
			else if (i == -2 || _rawData == null) {
				_rawData = cmd.DataGet();
				RaiseValueUpdated(); 
			}
			
			if (cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_ReadResult || cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Write) {
				_mre.Release();
			}
			
			return true;
		}
		
		// Remote Read requests are answered with the current bytes, yet the command is still
		// reported as not handled.
		if (_id == cmd.IDGet() && cmd.IPCCommandGet() == ComTax5Body_IPCCommandData.Command_Read) {
			SendCommand(ComTax5Body_IPCCommandData.Command_ReadResult);
		}
		
		return false;
	}
	
	public void RaiseValueUpdated() {
		// Iterates over a copy, so listeners can add or remove listeners while being called.
		for (IValueUpdatedListener l : new ArrayList<IValueUpdatedListener>(_signaled)) {
			try {
				l.OnValueUpdated(this);
			} catch (Exception e) {
				Log.e("IPC VARIABLE", "Error handling OnValueUpdated " + _id);
				e.printStackTrace();
			}
		}
	}
	
	public interface IValueUpdatedListener {
		void OnValueUpdated(IPCVariable vr);
	}

	private List<IValueUpdatedListener> _signaled = new ArrayList<IValueUpdatedListener>();

	public void ValueUpdatedListenerAdd(IValueUpdatedListener l) {
		_signaled.add(l);
	}

	public void ValueUpdatedListenerRemove(IValueUpdatedListener l) {
		_signaled.remove(l);
	}

	public boolean Read() {
		if (!_canRead) return false;

		synchronized(this) {
			// Reset before sending, so a reply that comes back before the wait starts still
			// counts. The wait lasts at most 1000.
			_mre.Reset();
			if(!SendCommand(ComTax5Body_IPCCommandData.Command_Read)) return false;
			
			return _mre.WaitToAcquire(1000);
		}
	}
	
	public boolean Write() {
		if (!_canWrite) return false;

		synchronized(this) {
			return SendCommand(ComTax5Body_IPCCommandData.Command_Write);
		}
	}
}
