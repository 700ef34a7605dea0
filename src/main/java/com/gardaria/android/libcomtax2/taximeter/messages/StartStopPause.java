/*
 * Request from the PC to the taximeter under command "PA" that sends one byte chosen by the
 * caller.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class StartStopPause extends ComTax2Message {
	public static String COMMAND = "PA";

	public StartStopPause(byte pa) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);

		// The byte is stored unchanged, so the caller decides which value to send.
		_fields[0].value = pa;
	}

	public StartStopPause(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
			// Pause or start new course
			new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)
		};
	}
}
