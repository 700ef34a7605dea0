/*
 * Builds the EC request, which has no body: getMessageBodyDefinition returns an empty field array
 * for version 0 and for every other version, so no field values are sent.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class ExtrasChargedRequest extends ComTax2Message {
	public static final String COMMAND = "EC";

	public ExtrasChargedRequest(){
		// No field is set because the layout has none.
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}

	public ExtrasChargedRequest(ComTax2Message message){
		super(message);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		switch (cmdVersion){
			case 0:
				return new MessageField[]{
						};
			default:
				return new MessageField[]{};
		}
	}
	
}
