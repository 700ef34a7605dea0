/*
 * Builds the EX request that sets an extra charge: a CT2UInt24 amount, a type byte and, in the
 * default layout, an append flag byte. The two constructors pick command version 5 or 4, and
 * getMessageBodyDefinition returns three or two fields to match.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ExtraChargeSetRequest extends ComTax2Message {
	public static final String COMMAND = "EX";

	public ExtraChargeSetRequest(byte type, int value, boolean appendToTotal){
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), 5, DestinationDevices.PC, DestinationDevices.TAX);
		
		// Fields follow the wire layout, with the amount first and the type second, not the order
		// of the parameters.
		_fields[1].value = type;
		_fields[0].value = value;
		// appendToTotal true is sent as 0x00 and false as 0x01. Field 2 exists only in the default
		// layout, which version 5 uses.
		_fields[2].value = (byte) (appendToTotal ? 0x00 : 0x01);

	}

	public ExtraChargeSetRequest(byte type, int value){
		// Version 4 matches the two-field layout, so there is no third field to set and no append
		// flag is sent.
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), 4, DestinationDevices.PC, DestinationDevices.TAX);

		_fields[1].value = type;
		_fields[0].value = value;

	}

	public ExtraChargeSetRequest(ComTax2Message message){
		super(message);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		switch (cmdVersion){

			case 4:
				return new MessageField[]{
						new MessageField<>(FieldType.CT2UInt24, 3, 0),
						new MessageField<>(FieldType.CT2Byte, 1, 0)
						};
			default:
				return new MessageField[]{
						new MessageField<>(FieldType.CT2UInt24, 3, 0),
						new MessageField<>(FieldType.CT2Byte, 1, 0),
						new MessageField<>(FieldType.CT2Byte, 1, 0),
						};
		}
	}
}
