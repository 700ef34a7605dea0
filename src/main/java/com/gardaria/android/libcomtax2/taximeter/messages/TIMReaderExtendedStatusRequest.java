/*
 * Builds the "I0" request, an empty-bodied message made only of its two command characters and the
 * PC and TAX device values passed to the base constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class TIMReaderExtendedStatusRequest extends ComTax2Message
{
	public static final String COMMAND = "I0";
	
	public TIMReaderExtendedStatusRequest ()
	{
		super (
			(byte)COMMAND.charAt(0),
			(byte)COMMAND.charAt(1),
			DestinationDevices.PC,
			DestinationDevices.TAX
		);
	}

	public TIMReaderExtendedStatusRequest (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{		
		// The body is zero bytes long.
		return new MessageField[] { };
	}
}
