/*
 * Request from the PC to the taximeter under command "R3". Like "R1", it sends only a roll number,
 * as one byte.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SmartRoofSendTaxNumericCodeRequest extends ComTax2Message {
	public static final String COMMAND = "R3";

	public SmartRoofSendTaxNumericCodeRequest(byte rollNumber) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
                DestinationDevices.PC, DestinationDevices.TAX);
		// The roll number is the only body value and is stored as given in field 0.
		_fields[0].value = rollNumber;
    }

	public SmartRoofSendTaxNumericCodeRequest(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{new MessageField<Integer>(1, FieldType.CT2Byte, 0)};
	}
}
