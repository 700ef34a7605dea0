/*
 * Decodes the X8 firmware programming feedback message, whose body is a one-byte status. It
 * dispatches the message to listeners on TaximeterManager's OnFwProgFeedbackReceived event.
 * getProgStatus turns the status byte into a FwProgFeedbackData on first use and caches it.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.FwProgFeedbackData;

public class FwProgFeedback extends ComTax2Message implements ITaximeterMessage{

	/**
	 * FwProgStart declares the same X8 code, but with the PC and TAX device codes instead of AITP
	 * and PC.
	 */
	public static String COMMAND = "X8";
	private FwProgFeedbackData _prog = null;
	public FwProgFeedback() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}

	@Override
	public boolean shouldFire(TaximeterManager t) {
		return t.OnFwProgFeedbackReceived.getRegisteredListenersCount() > 0;
	}
	@Override
    public void fire(TaximeterManager t){
		t.OnFwProgFeedbackReceived.fire(t, this);
    }	
	/**
	 * Reads field 0 as a Byte and maps it through FwProgFeedbackEnum.Value. The status is read
	 * only once, so later changes to _fields are not seen.
	 */
	public FwProgFeedbackData getProgStatus(){
		if (_prog == null){
			_prog = new FwProgFeedbackData();
			_prog.ProgStatus = FwProgFeedbackData.FwProgFeedbackEnum.Value((Byte)_fields[0].value);
		}
		return _prog;
	}
	@Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // A single one-byte field with a default of 0.
        return new MessageField[]{
                new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0)
        };
	}
    public FwProgFeedback(ComTax2Message message) {
    	super(message);
	}

}
