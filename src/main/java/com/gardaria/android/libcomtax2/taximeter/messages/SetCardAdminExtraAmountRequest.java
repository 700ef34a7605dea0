/*
 * Request from the PC to the taximeter that sets two flag bytes and an extra amount. The 4-byte
 * body is a flag byte, a two-byte amount and another flag byte, filled by the constructor in that
 * order.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SetCardAdminExtraAmountRequest extends ComTax2Message {
	public static final String COMMAND = "V2";

	public SetCardAdminExtraAmountRequest(byte sbExtraFunctions, int extraAmount, byte sbMoreExtraFunctions) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = sbExtraFunctions;
		// The amount goes into an unsigned 16-bit field, so it is expected to lie between 0 and
		// 65535.
		_fields[1].value = extraAmount;
		_fields[2].value = sbMoreExtraFunctions;
	}

	public SetCardAdminExtraAmountRequest(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
			// sbExtraFunctions flags
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0), 
			// Extra amount
			new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
			// sbMoreExtraFunctions flags
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0), 
		};
	}
}
