/*
 * Request from the PC to the taximeter under command "RK", with a two-byte body of lock values
 * filled by the constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class StatisticBlockDeleteRequest extends ComTax2Message {
	public static final String COMMAND = "RK";

	/**
	 * RLock1 is passed through as a byte, while RLock2 can only become 0 or 1.
	 */
	public StatisticBlockDeleteRequest(byte RLock1, boolean RLock2) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
                DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = RLock1;
		// The boolean is stored as the number 1 for true and 0 for false in a one-byte field.
		_fields[1].value = RLock2 ? 1 : 0;
	}

	public StatisticBlockDeleteRequest(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
			// RLock 1
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
			
			// RLock 2
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
		};
	}
}
