/*
 * Builds the "G1" keep-alive, tagged with devices PC then TAX. Its body is one control byte, which
 * the constructor sets from byControl.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class KeepAliveRequest extends ComTax2Message {
 
	public static final String COMMAND = "G1";

	public KeepAliveRequest(byte byControl) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		_fields[0].value = byControl;
	}

	public KeepAliveRequest(ComTax2Message message) {
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		// This one-byte layout differs from the three-byte body that KeepAliveQuery parses under
		// the same "G1" code.
		return new MessageField[] { new MessageField<Integer>(1, FieldType.CT2Byte, 0) };
	}

}
