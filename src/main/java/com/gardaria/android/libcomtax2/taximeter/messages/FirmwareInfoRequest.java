/*
 * Builds the ZC request to the taximeter. Its body is one byte, which the no-argument constructor
 * leaves at its default 0x00.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class FirmwareInfoRequest extends ComTax2Message {
	public static String COMMAND = "ZC";
	
	public FirmwareInfoRequest(){
		// Each character of COMMAND becomes one command byte, so "ZC" gives 0x5A and 0x43.
		super((byte)FirmwareInfoRequest.COMMAND.charAt(0), (byte)FirmwareInfoRequest.COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
	}

	public FirmwareInfoRequest(ComTax2Message message){
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0x00)
		};
	}
}
