/*
 * Models the AITP-to-PC response to command Y0. It declares no body fields, so getCanFwInfo reads
 * the raw body as a string and parses it into a CanFwInfo. shouldFire lets the manager skip
 * delivery when OnCanFwVersionResponseReceived has no listeners, and fire passes the message to
 * them.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.CanFwInfo;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.protocols.SerializeData;

public class CanFwVersionResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "Y0";
	
	private CanFwInfo _canVer = null;
	
	public CanFwInfo getCanFwInfo()
	{
		// The parsed object is cached on the first call, so later calls return it without reading
		// the body again.
		if(_canVer == null)
		{
			final String str = SerializeData.ToString(getBody());
			_canVer = new CanFwInfo(str);
		}
		
		return _canVer;
	}
	
	public CanFwVersionResponse()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}
	
	public CanFwVersionResponse(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		MessageField defs[] = new MessageField[]
		{
		};
		
		return defs;
	}
	
	@Override
	public boolean shouldFire(AitpManager manager)
	{
		return manager.OnCanFwVersionResponseReceived.getRegisteredListenersCount() > 0;		
	}
	
	@Override
	public void fire(AitpManager manager)
	{
		manager.OnCanFwVersionResponseReceived.fire(manager, this);
	}
}
