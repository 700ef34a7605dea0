/*
 * Builds the CC message sent from PC to TAX, whose body has six fixed-layout fields. The
 * constructor puts four caller values into indexes 0, 2, 4 and 5. Indexes 1 and 3 keep their
 * constant byte defaults from getMessageBodyDefinition.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Taximetercom Tax2 Class ChangePaymentModeRequest
 *
 */
public class ChangePaymentModeRequest extends ComTax2Message {

	public static final String COMMAND = "CC";

	/**
	 * Each index must match its entry in the body definition: fillerField goes to the 1-byte
	 * field, regulatedFare to the numeric string, panString to the 4-character field and
	 * expirationDate to the 8-character field.
	 */
	public ChangePaymentModeRequest(String fillerField, String regulatedFare, String panString, String expirationDate) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = fillerField;
		_fields[2].value = regulatedFare;
		_fields[4].value = panString;
		_fields[5].value = expirationDate;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[] {
				new MessageField<String>(1, FieldType.CT2StringFixed, "0"), //'filler'
				new MessageField<Integer>(1, FieldType.CT2Byte, 66), // 'B'
				new MessageField<String>(1, 1, 20, FieldType.CT2StringNumeric, "0"),
				new MessageField<Integer>(1, FieldType.CT2Byte, 68), // 'D'
				new MessageField<String>(4, FieldType.CT2StringFixed, "0000"),
				new MessageField<String>(8, FieldType.CT2StringFixed, "00000000")
		};
	}

	public ChangePaymentModeRequest(ComTax2Message cloned) {
		super(cloned);
	}

}
