/*
 * Builds the "SU" message, whose body is empty; only the two command characters and the PC and TAX
 * device values go to the base class.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class StopTransmission extends ComTax2Message
{
	public static String COMMAND = "SU";
	
	public StopTransmission ()
	{
		super ((byte)COMMAND.charAt (0),
			   (byte)COMMAND.charAt (1),
			   DestinationDevices.PC,
			   DestinationDevices.TAX);		
	}

	public StopTransmission (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		// Zero fields means a zero-length body.
		return new MessageField[0];
	}
}
