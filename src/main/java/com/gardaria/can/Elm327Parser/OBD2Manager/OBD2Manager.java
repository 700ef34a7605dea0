/*
 * Forms the base of an OBD2 request front end. The OBD2RequestSingle overloads turn their input
 * into a byte array plus a flag byte and end in the abstract OBD2RequestSingle(byte[], byte),
 * while OBD2RequestListSet hands over a periodic list. Subclasses pass answers to
 * OBD2ManagerHandlerFire, which delivers them to the listeners registered with
 * OBD2ManagerHandlerAdd. OBD2ManagerCreate starts the device connection, opens the CAN1_OBD2
 * channel and wraps it in an OBD2ManagerCT6.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCTRL;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;
import java.util.List;

import unnamed.Check;
import unnamed.MultiTypeFactory;

public	abstract	class	OBD2Manager implements IDisposable
{
	public	interface	IOBD2ManagerHandler
	{
		public	void	OnOBD2DataReceived(Object sender,OBD2Readings ev);
	}
	
	/**
	 * This bit is set in the flag byte when toAll is true; otherwise the flag byte is 0.
	 */
	protected	final	static	byte	OBD2REQUEST_FLAG_TOALL=0x01;
	
	public	void	OBD2RequestSingle(String data, boolean toAll)
	{
		// Non-hex input goes to Check.fail and is not sent.
		if(Utilities.StringIsHex(data))
			this.OBD2RequestSingle(SerializeData.HexString2ByteArray(data),toAll?OBD2REQUEST_FLAG_TOALL:(byte)0);
		else
			Check.fail("data must be an hexadecimal string");
	}
	
	abstract	public	void	OBD2RequestListSet(OBD2ManagerRequestList list);

	public	void	OBD2RequestSingle(byte pid)
	{
		OBD2RequestSingle(pid,false);
	}
	
	public	void	OBD2RequestSingle(byte pid, boolean toAll)
	{
		// Prefixes mode 1, so PID 0x0C becomes the two bytes 01 0C.
		this.OBD2RequestSingle(new byte[]{(byte)1,pid},toAll?OBD2REQUEST_FLAG_TOALL:(byte)0);
	}
	
	public	void	OBD2RequestSingle(PIDEnum pide)
	{
		OBD2RequestSingle(pide.Value());
	}
	
	public	void	OBD2RequestSingle(PIDEnum pide, boolean toAll)
	{
		OBD2RequestSingle(pide.Value(),toAll);
	}
	
	public	void	OBD2RequestSingle(String data)
	{
		this.OBD2RequestSingle(data,false);
	}
	
	public	void	OBD2RequestSingle(byte[] data)
	{
		this.OBD2RequestSingle(data,false);
	}
	
	public	void	OBD2RequestSingle(byte[] data, boolean toAll)
	{
		this.OBD2RequestSingle(data,toAll?OBD2REQUEST_FLAG_TOALL:(byte)0);
	}
	
	abstract	public	void	OBD2RequestSingle(byte[] data, byte flags);

	private	List<IOBD2ManagerHandler> _evList=new ArrayList<IOBD2ManagerHandler>();	
	
	public	void	OBD2ManagerHandlerAdd(IOBD2ManagerHandler handler)	{	this._evList.add(handler);	}
	
	public	void	OBD2ManagerHandlerFire(Object sender,OBD2Readings ev)
	{
		// Iterates over a copy so that a handler may add or remove handlers during the call. An
		// exception from one handler is printed and the remaining handlers still run.
		for(IOBD2ManagerHandler handler:new ArrayList<IOBD2ManagerHandler>(this._evList))
		{
			try
			{
				handler.OnOBD2DataReceived(sender,ev);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public	void	OBD2ManagerHandlerRemove(IOBD2ManagerHandler handler)	{	this._evList.remove(handler);	}
	
	public	static	OBD2Manager	OBD2ManagerCreate(ComTax6Manager manager, ComTax6ChannelEnum ctce)
	{
		ComTax6ChannelCTRL.CtrlAvailableChannelList cl;

		// Each failed step calls MultiTypeFactory.throwException with a message. The final return
		// null is reached only if that call returns.
		if(ctce==ComTax6ChannelEnum.CAN1_OBD2)
		{
			if(manager.DataSourceGet().ProtocolStart())
			{
				UtilitiesAndroid.ThreadSleep(1000);
				// A null channel list is reported as the device not communicating.
				cl=manager.ChCTRL().SendAvailableChannelRequestAndWaitResult(2,1000,2000);
				
				if(cl!=null)
				{
					if(cl.HasChannel(ctce))
					{
						cl=manager.Channels().ChannelsAddOpen(ctce);
					
						if(cl!=null && cl.HasChannel(ctce) && cl.ChannelGet(ctce).IsOpen())
							return	new OBD2ManagerCT6(manager.Channels().ChCAN1_OBD2());
						else
							MultiTypeFactory.throwException("Device can't open CAN_OBD2 channel");
					}
					else
						MultiTypeFactory.throwException("Device hasn't CAN_OBD2 channel");
				}
				else
					MultiTypeFactory.throwException("Device is not communicating");
			}
			else
				MultiTypeFactory.throwException("Can't connect to device");
		}
		else
			MultiTypeFactory.throwException("Only CAN1_OBD2 channels is allowed");

		return	null;
	}
}
