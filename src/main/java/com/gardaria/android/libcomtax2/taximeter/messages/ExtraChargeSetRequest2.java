/*
 * Builds the EK request, a two-byte body holding a charge type and an append flag, with one layout
 * for every command version.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ExtraChargeSetRequest2 extends ComTax2Message {
	public static final String COMMAND = "EK";

	public ExtraChargeSetRequest2(byte type, boolean appendToTotal){
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		_fields[0].value = type;
		// The flag is inverted: appendToTotal true sends 0x00 and false sends 0x01, the same as in
		// ExtraChargeSetRequest.
		_fields[1].value = (byte) (appendToTotal ? 0x00 : 0x01);
	}

	public ExtraChargeSetRequest2(ComTax2Message message){
		super(message);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(FieldType.CT2Byte, 1, 0),
				new MessageField<>(FieldType.CT2Byte, 1, 0),
				};
	}
}
