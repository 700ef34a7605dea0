/*
 * Builds the "BK" request with a two-byte body, a block index byte and a force flag byte, whose
 * values the main constructor sets after the base constructor has created the field slots.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class StatisticBlockRequest extends ComTax2Message
{
	public static final String COMMAND = "BK";
	
	public StatisticBlockRequest (byte pBlockIndex, boolean pForce)
	{
		super (
			(byte)COMMAND.charAt (0),
			(byte)COMMAND.charAt (1),
			DestinationDevices.PC,
			DestinationDevices.TAX
		);
		
		// Fields are set by position in the order getMessageBodyDefinition lists them, so index 0
		// is the block number and index 1 the force flag.
		_fields[0].value = pBlockIndex;
		// true is sent as 1 and false as 0.
		_fields[1].value = pForce ? 1 : 0;
	}

	public StatisticBlockRequest (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		return new MessageField[]
		{				
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0), // Block number
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0), // Force upload (non-zero value forces upload) 
		};
	}
}
