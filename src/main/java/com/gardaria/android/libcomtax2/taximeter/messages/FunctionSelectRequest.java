/*
 * Builds the TS command, which carries a single function code byte to the taximeter.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class FunctionSelectRequest extends ComTax2Message {
	public static final String COMMAND = "TS";

	public FunctionSelectRequest(byte function) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	    // _fields is already filled when the superclass constructor returns, so the one body field
	    // can be set here.
	    _fields[0].value = function;
	}
	
    public FunctionSelectRequest(ComTax2Message message) {
    	super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// One field, one byte wide, with a default of 0.
		return new MessageField[]{
				new MessageField<Integer>(1, FieldType.CT2Byte, 0)
		};
	}
}
