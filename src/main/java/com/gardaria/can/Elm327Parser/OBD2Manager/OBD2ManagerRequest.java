/*
 * Holds one periodic request: its bytes plus a period clamped to 1..255 and stored as an unsigned
 * byte.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public	class	OBD2ManagerRequest
{
	private	byte[]	_data;
	private byte	_period;
	int _cnt=0;
	
	public	byte[]	Data()	{	return _data;	}
	
	public	String	DataHex()	{	return	SerializeData.ToHexString(_data);	}
	
	/**
	 * Reads the stored byte back as 0..255.
	 */
	public	int	Period()	{	return	Utilities.Unsigned2Int(_period);	}
	
	public	OBD2ManagerRequest(byte pid, short period)
	{
		// Uses mode 1 as the first byte.
		this(new byte[]{1,pid},period);
	}

	public	OBD2ManagerRequest(byte flgs, byte pid, short period)
	{
		this(new byte[]{flgs,pid},period);
	}
	
	public	OBD2ManagerRequest(byte[] data, short period)
	{
		this._data=data;
		
		// A period of 300 is stored as 255, and 0 or any negative value as 1.
		if(period>255)
			period=255;

		_period=Utilities.ToUnsigned(period<1?1:period);
	}
	
	public	OBD2ManagerRequest(PIDEnum pide, short period)
	{
		this(pide.Value(),period);
	}
}
