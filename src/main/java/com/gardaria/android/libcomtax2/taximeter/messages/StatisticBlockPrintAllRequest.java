/*
 * Builds the "BP" request, which has no body fields: it is made only of its two command characters
 * and the PC and TAX device values given to the base constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class StatisticBlockPrintAllRequest extends ComTax2Message
{
	public static final String COMMAND = "BP";

	public StatisticBlockPrintAllRequest ()
	{
		// Casting each char to byte keeps its low 8 bits, which is exact for ASCII characters such
		// as 'B' and 'P'.
		super (
				(byte)COMMAND.charAt (0),
				(byte)COMMAND.charAt (1),
				DestinationDevices.PC,
				DestinationDevices.TAX
		);
	}

	public StatisticBlockPrintAllRequest (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		// An empty definition means the body is zero bytes long.
		return new MessageField[] { };
	}
}
