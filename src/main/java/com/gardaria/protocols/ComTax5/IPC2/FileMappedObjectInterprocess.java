/*
 * Adds cross-process locking and change notification to a file mapping, and converts its bytes to
 * and from a mapped object through IMapFileSerializableObject. Init must be called after
 * construction, since it sets the mapped object, opens a named mutex and, for writers or
 * listeners, a named event. Every read or write of the mapping first takes the mutex, and writes
 * then pulse the event. A listening instance reacts through EventListener by reading and updating
 * the object, then tells each registered listener whether that succeeded. Subclasses fix this
 * behaviour through CanWrite, CanListen and AutoReadOnEvent.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CommandCodeMapper;

abstract class FileMappedObjectInterprocess<T extends IMapFileSerializableObject> extends FileMappedObject {
	// *****************************************
	private NamedMutex _nm;
	private NamedEvent _ne;
	protected T _mappedObject;
	protected EventListener _evList;
	/**
	 * Copy-on-write, so listeners can be added or removed while a notification loop is iterating
	 * over them.
	 */
	private List<IFileMappingDataUpdatedListener> _fmChangedList = new CopyOnWriteArrayList<IFileMappingDataUpdatedListener>();

	// *****************************************
	public FileMappedObjectInterprocess() {
		super();
	}

	// *****************************************
	public abstract boolean CanWrite();

	// *****************************************
	public abstract boolean CanListen();

	// *****************************************
	public abstract boolean AutoReadOnEvent();

	// *****************************************
	private boolean ReadRawData(int timeoutMs) {
		if (_nm.Wait(timeoutMs)) {
			boolean ret = super.ReadRawData();
			_nm.ReleaseOwnership();
			return ret;
		}

		return false;
	}

	// *****************************************
	@Override public boolean ReadRawData() {
		return ReadRawData(Integer.MAX_VALUE);
	}

	// *****************************************
	private boolean WriteRawData(int timeoutMs) {
		if (_nm.Wait(timeoutMs)) {
			boolean ret = super.WriteRawData();
			_nm.ReleaseOwnership();
			// The event is pulsed only after the mutex is released, so a process that reads in
			// response does not have to wait for this one.
			if (_ne != null)
				_ne.Pulse();
			return ret;
		}
		return false;
	}

	// *****************************************
	@Override public boolean WriteRawData() {
		return WriteRawData(Integer.MAX_VALUE);
	}

	// *****************************************
	@Override
	public void Dispose() {
		super.Dispose();

		_nm.Dispose();
		if (_ne != null)
			_ne.Dispose();
	}
	// *****************************************

	public interface IFileMappingDataUpdatedListener {
		void OnFileMappingChanged(boolean hasUpdatedData);
	}

	// *****************************************
	public void EventSignaledListenerAdd(IFileMappingDataUpdatedListener iEventSignaledListener) {
		_fmChangedList.add(iEventSignaledListener);
	}

	// *****************************************
	public void EventSignaledListenerRemove(IFileMappingDataUpdatedListener iEventSignaledListener) {
		_fmChangedList.remove(iEventSignaledListener);
	}

	// *****************************************
	public void Init(T mappedObject) {
		_mappedObject = mappedObject;

		// initialize mutex
		StringBuilder mutexNameBuilder = new StringBuilder();
		String mutexName = CommandCodeMapper.concat(MapNameGet(), "_MUTEX", mutexNameBuilder);
		_nm = new NamedMutex(mutexName);

		// initialize event
		if (CanWrite() || CanListen()) {
			StringBuilder eventNameBuilder = new StringBuilder();
			String eventName = CommandCodeMapper.concat(MapNameGet(), "_EVENT", eventNameBuilder);
			// The event is created for a writer so that it can pulse, and in listening mode only
			// when CanListen is true. With neither, _ne stays null, which is why every Pulse is
			// guarded.
			_ne = new NamedEvent(eventName, CanListen());
			_evList = new EventListener();
		}
		if (CanListen())
			_ne.EventSignaledListenerAdd(_evList);

		// do initial read if specified
		if (AutoReadOnEvent()) {
			try {
				ReadData();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	// *****************************************
	public T MappedObjectGet() {
		return _mappedObject;
	}

	// *****************************************
	public boolean ReadData() {
		return ReadRawData() && MappedObjectGet().Update(RawDataGet());
	}

	// *****************************************
	public boolean WriteData() {
		if (!CanWrite())
			return false;

		if (!_nm.Wait(Integer.MAX_VALUE))
			return false;

		boolean serialized;
		boolean ret = false;
		try {
			// Zeroing first means any bytes that Serialize does not set end up as zero rather than
			// keeping earlier contents.
			ResetData();

			// result bool
			serialized = MappedObjectGet().Serialize(RawDataGet());
			// The base write is called directly because the mutex is already held here. The
			// override would wait for the mutex again and pulse on its own.
			if (serialized)
				ret = super.WriteRawData();
		}
		finally {
			_nm.ReleaseOwnership();
		}
		// The event is pulsed whenever serialization succeeded, even if the copy into the mapping
		// returned false.
		if (serialized && _ne != null)
			_ne.Pulse();
		return ret;
	}

	// *****************************************
	public class EventListener implements NamedEvent.INamedEventSignaledListener {
		@Override
		public void OnEventSignaled(NamedEvent sender) {
			boolean hasUpdated = false;
			if (AutoReadOnEvent())
				hasUpdated = ReadData();
			for (IFileMappingDataUpdatedListener iEventSignaledListener : _fmChangedList) {
				try {
					// A failing listener is logged and skipped, so the remaining listeners are
					// still notified.
					iEventSignaledListener.OnFileMappingChanged(hasUpdated);
				}
				catch (Exception e) {
					Log.e("FAIL MAPPING CHANGED", "Error handling OnFileMappingCanged " + MapNameGet());
					e.printStackTrace();
				}
			}
		}
	};
	// *****************************************
}
