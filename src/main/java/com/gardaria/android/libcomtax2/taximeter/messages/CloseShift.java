/*
 * Builds the CS message from PC to TAX as a command with an empty body, so the two command bytes
 * and the device pair carry all of its meaning.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Taximetercom Tax2 Class CloseShift
 *
 */
public class CloseShift extends ComTax2Message {

	public static String COMMAND = "CS";

	public CloseShift( ) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[]{

		};
	}

	public CloseShift(ComTax2Message cloned) {
		super(cloned);
	}

}
