/*
 * Builds the "SY" request, whose body is a single one-byte boolean taken from the constructor's
 * pDisableDSTSynchro argument.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SynchroClockRequest extends ComTax2Message
{
	public static String COMMAND = "SY";
	
	public SynchroClockRequest (boolean pDisableDSTSynchro)
	{
		super (
				(byte)COMMAND.charAt (0),
				(byte)COMMAND.charAt (1),
				DestinationDevices.PC,
				DestinationDevices.TAX
		);
		
		// Replaces the false default of the only body field declared in getMessageBodyDefinition.
		_fields[0].value = pDisableDSTSynchro;
	}

	public SynchroClockRequest (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		// CT2Bool is given a size of 1, so the whole body is one byte.
		return new MessageField[] {
			new MessageField<Boolean>(1, FieldType.CT2Bool, false)
		};
	}

}
