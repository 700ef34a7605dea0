/*
 * Builds the PC-to-AITP DS message that sets the display dimmer to a single byte value. A flag
 * marks the change as temporary or not.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class DisplayDimmerValueSetRequest extends ComTax2Message
{
	public static String COMMAND = "DS";
	
	public byte getDimmerValue()
	{
		return (byte)_fields[0].value;
	}
	
	/**
	 * Both fields are written together, so the value and its temporary flag always change as a
	 * pair.
	 */
	public void setDimmerValue(byte value, boolean temporary)
	{
		_fields[0].value = value;
		_fields[1].value = temporary;
	}
	
	public DisplayDimmerValueSetRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
		// Reassigns the command letters and devices to the same values the super call received.
		_command = 'D';
		_subCommand = 'S';
		_source = DestinationDevices.PC;
		_destination = DestinationDevices.AITP;
	}
	
	public DisplayDimmerValueSetRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		return new MessageField[]
		{ 
   		   new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0), 
 		   new MessageField<Boolean>(FieldType.CT2Bool, 1, false)
        };
	}
}
