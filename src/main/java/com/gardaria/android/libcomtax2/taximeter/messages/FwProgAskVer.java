/*
 * Builds the X6 command, a request with no body. FwProgVerAnswer declares the same X6 code.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class FwProgAskVer extends ComTax2Message {
	public static String COMMAND = "X6";
	
	public FwProgAskVer() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}
    public FwProgAskVer(ComTax2Message message) {
    	super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// An empty definition, so the message consists only of its command and device codes.
		return new MessageField[0];
	}
}
