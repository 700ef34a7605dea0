/*
 * Builds the RF request, whose single body byte carries the sendAsReport flag.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class FullShiftDetailsRequest extends ComTax2Message {

	public static final String COMMAND = "RF";

	public FullShiftDetailsRequest(boolean sendAsReport){
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		// true is stored as 1 and false as 0, replacing the layout's default of 0x00.
		_fields[0].value = sendAsReport ? 1 : 0;
	}

	public FullShiftDetailsRequest(ComTax2Message message){
		super(message);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(FieldType.CT2Byte, 1, (byte)0x00)
				};
	}
}
