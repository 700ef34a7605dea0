/*
 * Outgoing setup command built by SendSetup, carrying the baud setting's wire byte and the termOn
 * flag.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class MsgCanSetup extends ComTax2Message {
	
	public static String COMMAND = "c1";

	public MsgCanSetup(CanGenericBaudEnum cbaudEnum, boolean termOn) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.CAN);
		// Field 0 takes the enum's byte, e.g. 0x02 for BAUD_500kbps or 0xFF for Disabled; field 1
		// takes the boolean as given.
		_fields[0].value = cbaudEnum.Value();
		_fields[1].value = termOn;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {
			new MessageField<>(FieldType.CT2Byte, 1, Boolean.FALSE),
			new MessageField<>(FieldType.CT2Bool, 1, Boolean.FALSE)
		};
	}

	public MsgCanSetup(ComTax2Message msg) {
		super(msg);
	}
}
