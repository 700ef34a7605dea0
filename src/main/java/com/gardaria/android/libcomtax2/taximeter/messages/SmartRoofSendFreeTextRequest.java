/*
 * Request from the PC to the taximeter that sends free text with two roll numbers. The constructor
 * fills a length field, the two roll numbers and then the text, in body order.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SmartRoofSendFreeTextRequest extends ComTax2Message {
	public static final String COMMAND = "R2";

	public SmartRoofSendFreeTextRequest(String text, byte rollNumber, byte voiceRollNumber) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);
		// Field 0 holds the character count, so "TAXI" gives 4; text must not be null, since
		// length() is called on it.
		_fields[0].value = text.length();
		_fields[1].value = rollNumber;
		_fields[2].value = voiceRollNumber;
		// The text field takes the text as given, up to 194 characters.
		_fields[3].value = text;
	}

	public SmartRoofSendFreeTextRequest(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
				new MessageField<Integer>(2, FieldType.CT2HexByte, 1),
				new MessageField<Integer>(2, FieldType.CT2HexByte, 3),
				new MessageField<Integer>(2, FieldType.CT2HexByte, 0xC6),
				new MessageField<String>(1, 1, 194, FieldType.CT2StringVariable, "A"),
		};
	}
}
