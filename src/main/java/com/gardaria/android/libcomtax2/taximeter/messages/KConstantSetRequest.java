/*
 * Builds the "AU" message, tagged with devices PC then TAX, which carries one signed 32-bit K
 * constant.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class KConstantSetRequest extends ComTax2Message {
 
	public static final String COMMAND = "AU";

	public KConstantSetRequest(int dwKConstant) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

		_fields[0].value = dwKConstant;
	}

	public KConstantSetRequest(ComTax2Message message) {
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		// The default of 1000 is what the field holds until a value is assigned. The int
		// constructor overwrites it with the caller's value.
		return new MessageField[] { new MessageField<Integer>(4, FieldType.CT2Int32, 1000) };
	}

}
