/*
 * Wraps the DY reply from the taximeter. It shares the command code of ForfaitTripDynamicRequest
 * but lists the device pair in reverse. Its body is a byte, a six-byte array and a byte, which
 * getDynamicResponse turns into a ForfaitDynamicResponse on first use. shouldFire and fire deliver
 * the message to OnForfaitTripDynamicResponseReceived listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.ForfaitDynamicResponse;

public class ForfaitTripDynamicResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "DY";

	private ForfaitDynamicResponse _fdr;

	public ForfaitTripDynamicResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	public ForfaitTripDynamicResponse(ComTax2Message message){
		super(message);
	}

	public ForfaitDynamicResponse getDynamicResponse(){
		// The whole field array is handed over once and the result is cached, so later changes to
		// _fields are not seen.
		if (_fdr == null){
			_fdr = new ForfaitDynamicResponse(_fields);
		}
		
		return _fdr;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<byte[]>(6, FieldType.CT2ByteArray, new byte[6]),
				new MessageField<>(1, FieldType.CT2Byte, (byte)0),
				};
	}
	
	@Override
	public boolean shouldFire(TaximeterManager tm){
		return tm.OnForfaitTripDynamicResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	@Override
	public void fire(TaximeterManager tm){
		tm.OnForfaitTripDynamicResponseReceived.fire(tm, this);
	}
}
