/*
 * Builds the X7 command, which carries a block of bytes to the taximeter together with a total
 * length and a data length.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class FwProgLoad extends ComTax2Message {
	public static String COMMAND = "X7";
	
	public FwProgLoad(int totalLength, int dataLength, byte[] data) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = totalLength;
		// dataLength is stored exactly as given and is not derived from data.length.
		_fields[1].value = dataLength;
		_fields[2].value = data;
	}
    public FwProgLoad(ComTax2Message message) {
    	super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// Two four-byte integers, then a byte array whose declaration passes 0, 0 and
		// 1024*1024*16, that is 16,777,216.
		return new MessageField[]{
		new MessageField<Integer>(4, FieldType.CT2Int32, 0),
		new MessageField<Integer>(4, FieldType.CT2Int32, 0),
		new MessageField<byte []>(0, 0, 1024*1024*16, FieldType.CT2ByteArray, new byte[]{}),
		};
	}
}
