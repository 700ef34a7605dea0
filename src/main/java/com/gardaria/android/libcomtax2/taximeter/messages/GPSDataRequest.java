/*
 * Builds the GG command, which sends a one-byte period to the taximeter. GPSDataReceived declares
 * the same code for the incoming samples.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class GPSDataRequest extends ComTax2Message{
	public static final String COMMAND ="GG";	
	
	public GPSDataRequest(byte period) {
		super((byte)COMMAND.charAt(0),(byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	    _fields[0].value = period;
	}
	
    public GPSDataRequest(ComTax2Message message) {
    	super(message);
	}
    
	/**
	 * The constructor and this setter both store a byte, which getGPSDataPeriod casts back with
	 * (Byte).
	 */
	public void setGPSDataPeriod(byte period){
		_fields[0].value = period;
	}
	public byte getGPSDataPeriod(){
		return (Byte)_fields[0].value;
	}
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// One field, one byte wide.
		return new MessageField[]{
				new MessageField<Boolean>(FieldType.CT2Byte, 1, false)
		};
	}
}
