/*
 * Builds the RG command, a request to the taximeter with no body.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;


public class GeneralInfoRequest extends ComTax2Message {
	public static String COMMAND = "RG";
	
	public GeneralInfoRequest() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}
    public GeneralInfoRequest(ComTax2Message message) {
    	super(message);
	}
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// An empty definition, so only the command and device codes are sent.
		return new MessageField[0];
	}
}
