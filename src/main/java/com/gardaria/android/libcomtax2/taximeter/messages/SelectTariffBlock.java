/*
 * Request from the PC to the taximeter that sends one tariff number under command "OB"; the body
 * is a single byte.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SelectTariffBlock extends ComTax2Message {
	public static String COMMAND = "OB";

	public SelectTariffBlock(byte Tx) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);

		// Field 0 must already exist once the base constructor returns; Tx is stored unchanged.
		_fields[0].value = Tx;
	}

	public SelectTariffBlock(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
			// Tx number CT2Byte,
			new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)
		};
	}
}
