/*
 * Builds the PC-to-taximeter X1 request that starts CAN firmware programming with a 32-bit length
 * and a 16-bit CRC. Length and Crc16 read those two fields back.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class CanFwProgStart extends ComTax2Message {
	
	public static String COMMAND = "X1";
	
	public CanFwProgStart(int length, short crc16) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
                
    	this._fields[0].value=length;
    	// The short autoboxes to Short, which matches both the default (short)0 and the (short)
    	// unboxing in Crc16. An Integer in this slot would make Crc16 throw ClassCastException.
    	this._fields[1].value=crc16;
    }

	public CanFwProgStart(ComTax2Message message) {
		super(message);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int commandVersion) {
		
		return new MessageField[] {
				new MessageField(FieldType.CT2Int32, 4, 0), 
				new MessageField(FieldType.CT2Int16, 2, (short)0), 
    		};
    }
	
	public int Length() { return (int)this._fields[0].value; }
	public short Crc16() { return (short)this._fields[1].value; }
}
