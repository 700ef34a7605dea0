/*
 * Builds the MD request. Its body is two single bytes followed by two fixed-width strings: a
 * six-character euro part and a five-character cents part. The layout is the same for every
 * command version.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class DisplayMessageRequest extends ComTax2Message {
	public static final String COMMAND = "MD";
	
	public DisplayMessageRequest(byte insertTime, byte sync, String euro, String cents){
		// No version is passed here, and getMessageBodyDefinition returns the same four fields for
		// any version, so indices 0 to 3 hold insertTime, sync, euro and cents in that order.
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		_fields[0].value = insertTime;
		_fields[1].value = sync;
		_fields[2].value = euro;
		_fields[3].value = cents;
	}

	public DisplayMessageRequest(ComTax2Message message){
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<>(6, FieldType.CT2StringFixed, "000000"),
				new MessageField<>(5, FieldType.CT2StringFixed, "00000")
				};
	}
}
