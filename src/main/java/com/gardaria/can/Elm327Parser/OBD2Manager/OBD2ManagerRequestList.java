/*
 * Collects OBD2ManagerRequest entries in insertion order for OBD2RequestListSet. Each AddRequest
 * overload builds one request with the same period clamping, and duplicates are kept.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.Check;

public	class	OBD2ManagerRequestList
{
	List<OBD2ManagerRequest>	_req=new ArrayList<OBD2ManagerRequest>();
	
	/**
	 * Returns the internal list itself, so a caller's changes affect later use.
	 */
	public	List<OBD2ManagerRequest>	RequestList() {	return this._req;	}

	public	void	AddRequest(byte pid, short period)
	{
		this._req.add(new OBD2ManagerRequest(pid,period));
	}

	public	void	AddRequest(byte flgs,byte pid, short period)
	{
		this._req.add(new OBD2ManagerRequest(flgs,pid,period));
	}

	public	void	AddRequest(String data, short period)
	{
		// Non-hex strings go to Check.fail, and the list is left unchanged if that call returns.
		if(Utilities.StringIsHex(data))
			this._req.add(new OBD2ManagerRequest(SerializeData.HexString2ByteArray(data),period));
		else
			Check.fail("data must be an hexadecimal string");
	}

	public	void	AddRequest(PIDEnum pide, short period)
	{
		this._req.add(new OBD2ManagerRequest(pide,period));
	}

	public	void	AddRequest(byte[] data, short period)
	{
		this._req.add(new OBD2ManagerRequest(data,period));
	}
	
	/**
	 * Adds the given object as is, including null.
	 */
	public	void	AddRequest(OBD2ManagerRequest req)
	{
		this._req.add(req);
	}
}
