/*
 * Builds the "IR" input/output status request in one of two body layouts. The no-argument
 * constructor selects the empty layout, and the two-byte constructor selects a layout of two
 * CT2Byte fields, which it then fills.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class IOStatusRequest extends ComTax2Message
{
	public static String COMMAND = "IR";

	public IOStatusRequest()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				0,
				DestinationDevices.PC,
				DestinationDevices.AITP);
	}

	public IOStatusRequest(
			byte inputsOutputs,
			byte outputsStatus)
	{
		// Passes 2, which the switch in getMessageBodyDefinition sends to its default two-field
		// branch; the assignments below need both fields to be present.
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				2,
				DestinationDevices.PC,
				DestinationDevices.AITP);

		_fields[0].value = inputsOutputs;
		_fields[1].value = outputsStatus;
	}

	public IOStatusRequest(ComTax2Message message)
	{
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		switch (bodyType)
		{
		case 0: return new MessageField[]
				{
				};
		default: return new MessageField[]
				{
						new MessageField<>(FieldType.CT2Byte, 1, (byte)0),
						new MessageField<>(FieldType.CT2Byte, 1, (byte)0)
				};
		}
	}
}
