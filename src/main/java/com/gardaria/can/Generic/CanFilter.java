/*
 * Builds and reads a 10-byte CAN filter record. Byte 0 carries the filter index plus flags (0x80
 * extended, 0x40 request-all-different, 0x20 extra), byte 1 the polling time in 200 ms units,
 * bytes 2-5 the first filter and bytes 6-9 the second. The parameterised constructors and the int
 * overloads all funnel into the seven-argument byte-array Init, which validates and writes the
 * record; the accessors decode it back.
 */
package com.gardaria.can.Generic;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import unnamed.Report;

public class CanFilter
{
	public static final byte[] MASK_FF000000 = { 0, 0, 0, (byte) 0xff };
	public static final byte[] MASK_FFFFFF00 = { 0, (byte) 0xff, (byte) 0xff, (byte) 0xff };
	public static final int MASK_FILTER_0 = 0xffffffff;
	public static final int MASK_FILTER_1 = 0xffffff00;
	public static final int MASK_FILTER_2 = 0xffff0000;
	
	byte[] _f = new byte[10];
	
	/**
	 * Accepts only a non-null, 8-character hex string and returns its bytes in reversed order;
	 * anything else yields null.
	 */
	public static byte[] ParseCanId(String canIdInHex)
	{
		if (canIdInHex != null)
			if (canIdInHex.length() == 8)
				if (Utilities.StringIsHex(canIdInHex))
				{
					byte[] _rv = SerializeData.HexString2ByteArray(canIdInHex);
					Utilities.ArrayReverse(_rv);
					return _rv;
				}
		return null;
	}
	
	public boolean Extended()
	{
		return Utilities.MaskFlagCheck(_f[0], 0x80);
	}
	
	public byte[] Filter1()
	{
		byte rv[] = new byte[4];
		Utilities.ArrayCopy(_f, 2, rv, 0, 4);
		return rv;
	}
	
	public int Filter1Int()
	{
		return (SerializeData.IntDeSer(_f, 2));
	}
	
	public byte[] Filter2()
	{
		byte rv[] = new byte[4];
		Utilities.ArrayCopy(_f, 6, rv, 0, 4);
		return rv;
	}
	
	public int Filter2Int()
	{
		return (SerializeData.IntDeSer(_f, 6));
	}
	
	public byte Index()
	{
		return Utilities.SubByte(_f[0], 0, 4);
	}
	
	public boolean RequestAllDifferent()
	{
		return Utilities.MaskFlagCheck(_f[0], 0x40);
	}
	
	/**
	 * Leaves the record all zero: index 0, no flags, polling time 0 and both filters zero.
	 */
	public CanFilter()
	{
		
	}
	
	public CanFilter(int filter1, int filter2, byte index, boolean extended, int pollingTime)
	{
		Init(filter1, filter2, index, extended, pollingTime, false);
	}
	
	public CanFilter(int filter1, int filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent)
	{
		Init(filter1, filter2, index, extended, pollingTime, requestAllDifferent);
	}

	public CanFilter(int filter1, int filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent, boolean extraFlag)
	{
		Init(filter1, filter2, index, extended, pollingTime, requestAllDifferent, extraFlag);
	}
	
	public CanFilter(byte[] filter1, byte[] filter2, byte index, boolean extended, int pollingTime)
	{
		Init(filter1, filter2, index, extended, pollingTime, false);
	}
	
	public CanFilter(byte[] filter1, byte[] filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent)
	{
		Init(filter1, filter2, index, extended, pollingTime, requestAllDifferent);
	}
	
	public CanFilter(byte[] filter1, byte[] filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent, boolean extraFlag)
	{
		Init(filter1, filter2, index, extended, pollingTime, requestAllDifferent, extraFlag);
	}
	
	public void Init(byte[] filter1, byte[] filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent)
	{
		Init(filter1, filter2, index, extended, pollingTime, requestAllDifferent, false);
	}

	public void Init(byte[] filter1, byte[] filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent, boolean extraFlag)
	{
		// An index outside 0-13, or a filter array whose length is not 4, is reported and leaves
		// the record unchanged.
		if (index >= 0 && index <= 13)
		{
			if (filter1 != null && filter1.length != 4 || filter2 != null && filter2.length != 4)
			{
				Report.t("filter has to be 4 byte array or null, intending [0,0,0,0]");
				return;
			}
			
			// A null filter skips the copy, so those four bytes keep their current content, which
			// is zero on a new object.
			if (filter1 != null)
				Utilities.ArrayCopy(filter1, 0, _f, 2, 4);
			if (filter2 != null)
				Utilities.ArrayCopy(filter2, 0, _f, 6, 4);
			
			// Byte 0 is overwritten with the index before the flags are OR-ed in, so flags from an
			// earlier Init call do not survive.
			_f[0] = index;
			if (extended)
				_f[0] |= (byte) 0x80;
			if (requestAllDifferent)
				_f[0] |= (byte) 0x40;
			if (extraFlag)
				_f[0] |= (byte) 0x20;
			// polling time is stored in units of 200 ms
			_f[1] = Utilities.ToUnsigned(Utilities.ToUnsigned(pollingTime/200));
			return;
		}
		Report.t("filter index must be between 0 and 13");
	}
	
	/**
	 * The int overloads convert each filter through SerializeData.ToByteArray and then share the
	 * byte-array validation.
	 */
	public void Init(int filter1, int filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent)
	{
		Init(SerializeData.ToByteArray(filter1), SerializeData.ToByteArray(filter2), index, extended, pollingTime, requestAllDifferent);
	}
	
	public void Init(int filter1, int filter2, byte index, boolean extended, int pollingTime, boolean requestAllDifferent, boolean extraFlag)
	{
		Init(SerializeData.ToByteArray(filter1), SerializeData.ToByteArray(filter2), index, extended, pollingTime, requestAllDifferent, extraFlag);
	}
	
	/**
	 * Reads byte 1 as unsigned and scales it back to milliseconds, so a stored 5 gives 1000.
	 */
	public int PollingTime()
	{
		return Utilities.Unsigned2Int(_f[1])*200;
	}
	
	public void PollingTime(int time)
	{
		_f[1] = Utilities.ToUnsigned(Utilities.ToUnsigned(time/200));
	}
	
	/**
	 * Returns the record array itself, so it reflects later Init or PollingTime calls.
	 */
	public byte[] RawFilterData()
	{
		return _f;
	}

	@Override
	public String toString()
	{
		return String.format("%02d> %08X - %08X %d ms", Index(), Filter1Int(), Filter2Int(), PollingTime());
	}

}
