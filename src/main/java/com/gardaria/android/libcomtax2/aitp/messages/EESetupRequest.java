/*
 * Builds the PC-to-AITP ER message, with an empty body, that asks the device for its EE setup
 * data.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class EESetupRequest extends ComTax2Message
{
	public static String COMMAND = "ER";
	
	public EESetupRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
	}
	
	public EESetupRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// No fields are defined, so bodyLength plays no part here.
		MessageField defs[] = new MessageField[]
		{ 
		};
		
		return defs;
	}
}
