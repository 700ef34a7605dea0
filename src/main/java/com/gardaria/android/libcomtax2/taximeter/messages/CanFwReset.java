/*
 * Builds the PC-to-taximeter X3 request for a CAN firmware reset, which has no body. The second
 * constructor wraps an existing ComTax2Message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class CanFwReset extends ComTax2Message {

	public static String COMMAND = "X3";

    public CanFwReset() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public CanFwReset(ComTax2Message message) {
        super(message);
    }
    
	@Override
	public MessageField[] getMessageBodyDefinition(int commandVersion) {
		// There are no body fields, so the command code and the devices alone identify the
		// message.
		return new MessageField[] {
    		};
	}
}
