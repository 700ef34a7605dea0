/*
 * Builds the "XS" request the PC sends to the taximeter for details of the opened shift. It sends
 * only the command code, with an empty body.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class OpenedShiftDetailsRequest extends ComTax2Message
{
	public static String COMMAND = "XS";
	
	public OpenedShiftDetailsRequest(ComTax2Message raw) 
	{
		super(raw);
	}
	
	public OpenedShiftDetailsRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int messageTypeKey) 
	{
		// The zero-length definition means there are no body fields to fill or parse.
		MessageField[] fields = new MessageField[0];
		
		return fields;
	}
}
