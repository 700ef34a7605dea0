/*
 * Keeps a named shared memory mapping of fixed size alongside a local byte buffer of the same
 * size, and copies the whole buffer between them through IPC2Wrapper. The constructor creates the
 * mapping and a view of it, and records whether the mapping already existed. ReadRawData and
 * WriteRawData then move data between the buffer and the view, and Dispose unmaps the view and
 * closes the mapping. Subclasses supply the mapping name and size.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Utils.RefBoolean;

import unnamed.MultiTypeFactory;

abstract class FileMappedObject implements IDisposable {
	private int fileMapping = -1;
	private int fileMappingView = 0;
	byte[] _rawData;
	// flag
	private boolean _mappedFileAlreadyExist;

	/**
	 * MapNameGet and MapSizeGet are called here, before any subclass field is initialised, so
	 * overrides must not depend on instance state.
	 */
	public FileMappedObject() {
		RefBoolean mapFileExists = new RefBoolean(false);

		_rawData = new byte[MapSizeGet()];
		fileMapping = IPC2Wrapper.FileMappingCreate(MapNameGet(), MapSizeGet(), mapFileExists);
		_mappedFileAlreadyExist = mapFileExists.V;

		if (fileMapping == -1)
			MultiTypeFactory.throwException("Faled creating File Mapping");

		fileMappingView = IPC2Wrapper.FileMappingViewCreate(fileMapping);
		// When the view cannot be created, the mapping is closed and set back to -1, so later
		// reads and writes return false instead of using a half-open mapping.
		if (fileMappingView == 0) {
			try {
				IPC2Wrapper.CloseHandle(fileMapping);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fileMapping = -1;
			MultiTypeFactory.throwException("Faled creating File Mapping View");
		}
	}

	@Override
	public void Dispose() {
		try {
			IPC2Wrapper.FileMappingViewUnmap(fileMappingView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			IPC2Wrapper.CloseHandle(fileMapping);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ***********************************************
	/**
	 * This property is set after constructing the object and does not change. It indicates whether the map file already existed
	 * when it was created.
	 */
	public boolean MappedFileAlreadyExist() {
		return _mappedFileAlreadyExist;
	}

	// ***********************************************
	abstract public String MapNameGet();

	// ***********************************************
	abstract public int MapSizeGet();

	// ***********************************************
	public byte[] RawDataGet() {
		return _rawData;
	}

	// ***********************************************
	public boolean ReadRawData() {
		// If either handle holds its failure value, no view is usable. Exceptions from the wrapper
		// are printed and also give false.
		if (fileMappingView == 0 || fileMapping == -1)
			return false;

		try {
			return IPC2Wrapper.ReadFileMap(fileMappingView, _rawData);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// ***********************************************
	public void ResetData() {
		// reset array
		for (int i = 0; i < _rawData.length; i++)
			_rawData[i] = (byte)0;
	}

	// ***********************************************
	public boolean WriteRawData() {
		if (fileMappingView == 0 || fileMapping == -1)
			return false;

		try {
			return IPC2Wrapper.WriteFileMap(fileMappingView, _rawData);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	// ***********************************************
}
