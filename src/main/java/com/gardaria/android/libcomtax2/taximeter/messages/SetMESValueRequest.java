/*
 * Request from the PC to the taximeter that sets an MES value by index. The constructor sizes the
 * body from the amount, choosing a 16-bit or a 24-bit amount field. The getters and setters then
 * read and write the two fields of whichever layout was chosen.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SetMESValueRequest extends ComTax2Message {
	public static final String COMMAND = "EM";

	public SetMESValueRequest(byte mesIndex, int mesAmount) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);
		// Amounts below 0x10000 (65536) fit in two bytes, giving a 3-byte body; 70000, for
		// example, needs the 3-byte amount field and a 4-byte body.
		_fields = getMessageBodyDefinition(mesAmount < 0x10000 ? 3 : 4);
		_fields[0].value = mesIndex;
		_fields[1].value = mesAmount;
	}
	
	public SetMESValueRequest(ComTax2Message msg) {
		super(msg);
	}
	
	public int getMESAmount() {
		return (int) _fields[1].value;
	}
	
	/**
	 * The cast expects field 0 to hold a Byte, as stored by the constructor and setMESIndex.
	 */
	public byte getMESIndex() {
		return (byte) _fields[0].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		// Only lengths 3 and 4 are recognised; any other length returns null.
		if (messageBodyLength == 3) {
			return new MessageField[]{
				// MES Index
				new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
				// MES Amount
				new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
			};
		} else if (messageBodyLength == 4) {
			return new MessageField[]{
					// MES Index
					new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
					// MES Amount
					new MessageField<Integer>(FieldType.CT2UInt24, 3, 0),
				};
		} else {
			return null;
		}
	}

	/**
	 * The layout chosen at construction is kept here, so to send an amount of 65536 or more,
	 * construct the request with that amount so the 24-bit field is used.
	 */
	public void setMESAmount(int mesAmount) {
		_fields[1].value = mesAmount;
	}

	public void setMESIndex(byte mesIndex) {
		_fields[0].value = mesIndex;
	}
}
