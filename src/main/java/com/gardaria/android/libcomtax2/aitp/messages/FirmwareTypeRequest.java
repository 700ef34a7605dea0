/*
 * Builds the PC-to-AITP H5 message asking for the firmware type; it has no body fields.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class FirmwareTypeRequest extends ComTax2Message
{
	public static String COMMAND = "H5";
	
	public FirmwareTypeRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
	}
	
	public FirmwareTypeRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The definition is empty, so the message has no body fields to encode or decode.
		MessageField defs[] = new MessageField[]
		{ 
		};
		
		return defs;
	}
}
