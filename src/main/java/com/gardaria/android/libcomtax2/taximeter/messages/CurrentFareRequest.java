/*
 * Builds the DF message from PC to TAX with an empty body, so nothing is sent beyond the command
 * bytes and the PC-to-TAX device pair.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Taximetercom Tax2 Class CurrentFareRequest
 *
 */
public class CurrentFareRequest extends ComTax2Message {

	public static final String COMMAND = "DF";

	public CurrentFareRequest( ) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		// An empty array means no body fields are defined, whatever message version is passed.
		return new MessageField[]{};
	}

	public CurrentFareRequest(ComTax2Message cloned) {
		super(cloned);
	}

}
