/*
 * Builds the PC-to-taximeter X0 request for the CAN firmware version, which has no body.
 * CanFwVersionResponse uses the same X0 code with source and destination swapped.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class CanFwVersionRequest extends ComTax2Message {
	
	public static String COMMAND = "X0";

    public CanFwVersionRequest() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public CanFwVersionRequest(ComTax2Message message) {
        super(message);
    }

	@Override
	public MessageField[] getMessageBodyDefinition(int commandVersion) {
		
		// An empty definition leaves _fields without entries, so nothing is set after
		// construction.
		return new MessageField[] {
    		};
	}
}
