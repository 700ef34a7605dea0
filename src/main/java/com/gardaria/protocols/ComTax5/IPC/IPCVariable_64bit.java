package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

/**
 * Fixed 8-byte variable: the long, double and date time accessors all reinterpret the same 8
 * bytes, so a value must be read the way it was written.
 */
public class IPCVariable_64bit extends IPCVariable {

	public IPCVariable_64bit(short ID, IIPCCom com, boolean canRead, boolean canWrite) {
		super();
		Init(ID, 8, com, canRead, canWrite);
	}

	// *****************************************
	/**
	 * Value as date time in android format (millis)
	 */
	public long ValueGetDateTime() {
		// Inverse of the conversion ValueSetTime applies, so a time written there reads back in
		// Android millis.
		return Utilities.DateTimeDotNet2Android(SerializeData.LongDeSer(_rawData, 0));
	}

	// *****************************************
	public double ValueGetDouble() {
		return SerializeData.DoubleDeSer(_rawData, 0);
	}

	// *****************************************
	public long ValueGetLong() {
		return SerializeData.LongDeSer(_rawData, 0);
	}

	// *****************************************
	/**
	 * Set Value.
	 *
	 * @param value
	 * @return true if write was ok
	 */
	public boolean ValueSet(long value) {
		// A read-only variable returns false before _rawData is touched, so its buffer keeps the
		// last value.
		if (!_canWrite)
			return false;
		SerializeData.LongSer(value, _rawData, 0);
		return Write();
	}

	// *****************************************
	/**
	 * Set Value with date time in android format (millis).
	 *
	 * @param value time in ms
	 * @return true if write was ok
	 */
	public boolean ValueSetTime(long value) {
		if (!_canWrite)
			return false;

		// Converted before storing, so the shared bytes hold the format ValueGetDateTime expects.
		SerializeData.LongSer(Utilities.DateTimeAndroid2DotNet(value), _rawData, 0);
		return Write();
	}
	// *****************************************

	/**
	 * Set Value.
	 *
	 * @param value
	 * @return true if write was ok
	 */
	public boolean ValueSet(double value) {
		if (!_canWrite)
			return false;
		SerializeData.DoubleSer(value, _rawData, 0);
		return Write();
	}
	// *****************************************

}
