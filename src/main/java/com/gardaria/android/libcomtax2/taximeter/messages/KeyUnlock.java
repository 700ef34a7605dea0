/*
 * Builds the "LM" key-unlock message, tagged with devices PC then TAX. It has no body, so the
 * command code alone is the whole payload.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class KeyUnlock extends ComTax2Message {
 
	public static String COMMAND = "LM";

	public KeyUnlock() {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}

	public KeyUnlock(ComTax2Message message) {
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		// Returns an empty layout whatever the length, so a received body is not mapped to any
		// fields.
		return new MessageField[] { };
	}
}
