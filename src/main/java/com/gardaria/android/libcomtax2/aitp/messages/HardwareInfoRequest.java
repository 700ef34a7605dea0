/*
 * Builds the "H1" hardware information request, a message with an empty body that lists PC before
 * AITP, the reverse of the order the response classes here use.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class HardwareInfoRequest extends ComTax2Message
{
	public static String COMMAND = "H1";

	public HardwareInfoRequest()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.PC,
				DestinationDevices.AITP);
	}

	public HardwareInfoRequest(ComTax2Message message)
	{
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]
		{
		};
	}
}
