/*
 * Decodes the X6 answer that describes the device firmware and dispatches it to listeners on
 * TaximeterManager's OnFwProgVerAnswerReceived event. getMessageBodyDefinition picks one of two
 * layouts according to the body length. getFwProgInfo copies the decoded fields into a FwProgInfo
 * on first use and caches it. It reads the reference number only when the longer layout was used.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.FwProgInfo;
import com.gardaria.protocols.SerializeData;

public class FwProgVerAnswer extends ComTax2Message implements ITaximeterMessage{
	
	public static String COMMAND = "X6";
	/**
	 * Stays null until getFwProgInfo is first called.
	 */
	private FwProgInfo _fwProg = null;
	
	public FwProgVerAnswer() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}

	@Override
	public boolean shouldFire(TaximeterManager t) {
		return t.OnFwProgVerAnswerReceived.getRegisteredListenersCount() > 0;
	}
	@Override
    public void fire(TaximeterManager t){
		t.OnFwProgVerAnswerReceived.fire(t, this);
    }	
	/**
	 * Copies fields 0 to 5 by position, so it depends on the field order in
	 * getMessageBodyDefinition.
	 */
	public FwProgInfo getFwProgInfo(){
		if (_fwProg == null){
			SerializeData.ToString(this.getBody());
			_fwProg = new FwProgInfo();
			_fwProg.DeviceName = (String)_fields[0].value;
			_fwProg.CountryName = (String) _fields[1].value;
			_fwProg.ProcessorType = (Integer) _fields[2].value;
			_fwProg.DeviceFamily = (Byte)_fields[3].value;
			_fwProg.DeviceTypeID = (Byte)_fields[4].value;
			_fwProg.FwCrc = (Short)_fields[5].value;
            // Only the layout for bodies other than 39 bytes has a seventh field. With the 39-byte
            // layout, ReferenceNumber keeps its FwProgInfo default.
            if (_fields.length > 6){
                _fwProg.ReferenceNumber = (Integer)_fields[6].value;
            }
		}
		return _fwProg;
	}
	@Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // A 39-byte body matches exactly 26+5+4+1+1+2 bytes and carries no reference number. Any
        // other length, such as 43, gets the same six fields plus a trailing four-byte integer.
        if (bodyLength == 39) {
            return new MessageField[]{
                    new MessageField<String>(26, 26, 26, FieldType.CT2StringFixed,"                          "),
                    new MessageField<String>(5,  5, 5, FieldType.CT2StringFixed, "     "),
                    new MessageField<Integer>(4, FieldType.CT2Int32, 0),
                    new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
                    new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
                    new MessageField<Short>(2, FieldType.CT2Int16, (short) 0),
            };
        }
		// The two fixed strings default to 26 and 5 spaces.
		return new MessageField[]{
		new MessageField<String>(26, 26, 26, FieldType.CT2StringFixed,"                          "),
        new MessageField<String>(5,  5, 5, FieldType.CT2StringFixed, "     "),
        new MessageField<Integer>(4, FieldType.CT2Int32, 0),
		new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
		new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
        new MessageField<Short>(2, FieldType.CT2Int16, (short) 0),        
		new MessageField<Integer>(4, FieldType.CT2Int32, 0),
		};
	}
    public FwProgVerAnswer(ComTax2Message message) {
    	super(message);
	}

}
