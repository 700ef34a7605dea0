/*
 * Builds the PC-to-AITP DR message asking for the dimmer curve. It has no body fields, so only the
 * command and its devices are set.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Ask for dimmer curve
 */
public class DisplayDimmerTableRequest extends ComTax2Message
{
	public static String COMMAND = "DR";
	
	public DisplayDimmerTableRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
	}
	
	public DisplayDimmerTableRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		return new MessageField[]
		{ 
		};
	}
}
