/*
 * Request from the PC to the taximeter asking for the setup file checksum under command "GC"; it
 * has no body.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class SetupFileChecksumRequest extends ComTax2Message {
	public static String COMMAND = "GC";

	public SetupFileChecksumRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
                DestinationDevices.PC, DestinationDevices.TAX);
	}

	public SetupFileChecksumRequest(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		// Returns an empty field list for any length passed.
		return new MessageField[] {};
	}
}
