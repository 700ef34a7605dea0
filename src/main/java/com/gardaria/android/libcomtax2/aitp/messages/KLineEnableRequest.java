/*
 * Builds the "K5" request, which has an empty body and lists PC before AITP, the same shape as the
 * "K4" request, so the command code is the only difference between the two.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class KLineEnableRequest extends ComTax2Message
{
	public static String COMMAND = "K5";

	public KLineEnableRequest()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.PC,
				DestinationDevices.AITP);
	}

	public KLineEnableRequest(ComTax2Message message)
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
