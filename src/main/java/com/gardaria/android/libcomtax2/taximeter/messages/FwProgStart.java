/*
 * Builds the X8 command from a four-byte length, a two-byte CRC value and a four-byte number. The
 * accessors read those three values back.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class FwProgStart  extends ComTax2Message {
	public static String COMMAND = "X8";
	
	public FwProgStart(int length, short crc16, int fermweb) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = length;
		_fields[1].value = crc16;
		_fields[2].value = fermweb;
	}

	/**
	 * The accessors cast the stored values back to Integer, Short and Integer. They therefore need
	 * the same types the constructor stored.
	 */
	public int Length(){
		return (Integer)_fields[0].value;
	}
	public short Crc16(){
		return  (Short) _fields[1].value;
	}
	public int FerNum(){
		return (Integer)_fields[2].value;
	}
    public FwProgStart(ComTax2Message message) {
    	super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// These fields pass the field type before the width, the reverse of the argument order
		// used by most other classes here. The widths sum to 10 bytes.
		return new MessageField[]{
		new MessageField<Integer>(FieldType.CT2Int32,4, 0),
		new MessageField<Short>(FieldType.CT2Int16,2, (short) 0),
		new MessageField<Integer>(FieldType.CT2Int32,4, 0),
		};
	}
}
