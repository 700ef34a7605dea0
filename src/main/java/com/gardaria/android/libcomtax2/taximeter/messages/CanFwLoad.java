/*
 * Builds the PC-to-taximeter X2 request that sends one block of CAN firmware: a 32-bit address, a
 * 32-bit length and the data bytes. CanFwProgStatusReceived uses the same X2 code in the other
 * direction.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class CanFwLoad extends ComTax2Message {
	
	public static String COMMAND = "X2";
	
	public CanFwLoad(int address, int length, byte[] canfw) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        
    	// address, length and canfw are stored as given; length is not compared with canfw.length
    	// here.
    	this._fields[0].value=address;
    	this._fields[1].value=length;
    	this._fields[2].value=canfw;
    }

	public CanFwLoad(ComTax2Message message) {
		super(message);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int commandVersion) {
		
		return new MessageField[] {
				new MessageField(4, FieldType.CT2Int32, 0), // address
				new MessageField(4, FieldType.CT2Int32, 0), // length
				new MessageField(4, FieldType.CT2ByteArray, new byte[0]), // firmware data
    		};
    }
	
	/**
	 * Returns the stored array itself, so any change the caller makes to it shows up in this
	 * message.
	 */
	public byte[] CanFw() { return (byte[]) this._fields[2].value; };
}
