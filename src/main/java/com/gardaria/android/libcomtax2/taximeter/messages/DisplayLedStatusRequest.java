/*
 * Builds the AS request to the taximeter. Its body is either empty or a single on/off byte, and
 * the command version passed to the superclass selects which of the two layouts in
 * getMessageBodyDefinition applies.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class DisplayLedStatusRequest extends ComTax2Message {
	public static String COMMAND = "AS";
	
	public DisplayLedStatusRequest(boolean on){
		super((byte)DisplayLedStatusRequest.COMMAND.charAt(0), (byte)DisplayLedStatusRequest.COMMAND.charAt(1), 1, DestinationDevices.PC, DestinationDevices.TAX);
		
		// Version 1, passed to super above, selects the one-byte layout, so _fields[0] exists.
		// true is written as 0x01 and false as 0x00.
		_fields[0].value = on ? (byte)0x01 : (byte)0x00;
	}

	public DisplayLedStatusRequest(){
		// Version 0 falls to the default case, which is an empty body, so this form carries no
		// state byte.
		super((byte)DisplayLedStatusRequest.COMMAND.charAt(0), (byte)DisplayLedStatusRequest.COMMAND.charAt(1), 0, DestinationDevices.PC, DestinationDevices.TAX);
	}

	public DisplayLedStatusRequest(ComTax2Message message){
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		switch (cmdVersion){
			case 1:
				return new MessageField[]{
						new MessageField<>(1, FieldType.CT2Byte, 0)
						};
			default:
				return new MessageField[]{};
		}
	}
}
