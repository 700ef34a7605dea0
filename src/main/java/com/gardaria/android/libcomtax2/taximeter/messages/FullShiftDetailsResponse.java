/*
 * Decodes the taximeter's full shift details reply and passes it to listeners registered on
 * TaximeterManager. The superclass lays out the body through getMessageBodyDefinition. The manager
 * calls shouldFire before fire. getFullShiftDetails wraps the decoded fields in a
 * FullShiftDetailsComplete on its first call and returns that same object afterwards.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetailsComplete;

import java.util.GregorianCalendar;

public class FullShiftDetailsResponse extends ComTax2Message implements ITaximeterMessage{
	public static final String COMMAND = "SF";
	private FullShiftDetails _shiftDetails;
	
	public FullShiftDetailsResponse() {
		// Built with the TAX then PC device codes. The request messages here pass them in the
		// opposite order, PC then TAX.
		super((byte)COMMAND.charAt(0),(byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}
    public FullShiftDetailsResponse(ComTax2Message message) {
    	super(message);
    }
    
	@Override
    public void fire(TaximeterManager t){
    	t.OnFullShiftDetailsResponseReceived.fire(t, this);
    }

	@Override
	public boolean shouldFire(TaximeterManager t) {
		return t.OnFullShiftDetailsResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	/**
	 * The wrapper is built from _fields on the first call and then cached, so values written to
	 * _fields later do not appear in it.
	 */
	public FullShiftDetails getFullShiftDetails(){
		if (_shiftDetails == null){
			_shiftDetails = new FullShiftDetailsComplete(_fields);
		}
		return _shiftDetails;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// The layout is fixed and ignores bodyLength. Five leading fields are declared 4, 10, 8,
		// 12 and 12 wide, 46 bytes together. Ninety four-byte unsigned counters follow, giving 406
		// bytes in all.
		MessageField[] fields = new MessageField[95];
		fields[0] = new MessageField<Long>(4, FieldType.CT2UintString, 0L);
		fields[1] = new MessageField<String>(10, FieldType.CT2StringFixed, "0000000000");
		fields[2] = new MessageField<Long>(8, FieldType.CT2UintString, 0L);
		fields[3] = new MessageField<GregorianCalendar>(12, FieldType.CT2DateTextFormat8_4,new GregorianCalendar());
		fields[4] = new MessageField<GregorianCalendar>(12, FieldType.CT2DateTextFormat8_4,new GregorianCalendar());
		for (int i=5;i<95;i++){
			fields[i] = new MessageField<Long>(4, FieldType.CT2UInt32,0L);
		}
		return fields;
	}

}
