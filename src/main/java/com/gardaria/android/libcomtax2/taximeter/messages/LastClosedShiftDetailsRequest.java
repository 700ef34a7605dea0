/*
 * Builds the "RS" request for the last closed shift's details, tagged with devices PC then TAX. It
 * has an empty body, so the command code alone makes the request.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class LastClosedShiftDetailsRequest extends ComTax2Message {
 
	public static String COMMAND = "RS";

	public LastClosedShiftDetailsRequest() {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}

	public LastClosedShiftDetailsRequest(ComTax2Message message) {
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		// Returns no fields for any body length.
		return new MessageField[] { };
	}
}
