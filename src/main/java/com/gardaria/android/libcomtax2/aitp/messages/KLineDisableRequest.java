/*
 * Builds the "K4" request, which has an empty body and lists PC before AITP, the same shape as the
 * "K5" request, so the command code is the only difference between the two.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class KLineDisableRequest extends ComTax2Message
{
	public static String COMMAND = "K4";

	public KLineDisableRequest()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.PC,
				DestinationDevices.AITP);
	}

	public KLineDisableRequest(ComTax2Message message)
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
