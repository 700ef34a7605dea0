/*
 * Wraps the IO message from the taximeter and turns its one-byte body into a DongleInputs object
 * on demand. shouldFire checks whether OnDongleInputsReceived has listeners, and fire passes the
 * manager and this message to that event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.DongleInputs;

public class DongleInputsResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "IO";

	private DongleInputs _din;

	public DongleInputsResponse(){
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	public DongleInputsResponse(ComTax2Message message){
		super(message);
	}

	public DongleInputs getDongleInputs(){
		// The object is built once from the byte in field 0 and then reused, so later changes to
		// _fields[0] are not seen by the returned object. The cast expects a Byte, which the
		// default (byte) 0 provides.
		if (_din == null) {
			_din = new DongleInputs((Byte) _fields[0].value);
		}
		
		return _din;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
				};
	}
	
	@Override
	public boolean shouldFire(TaximeterManager tm){
		return tm.OnDongleInputsReceived.getRegisteredListenersCount() > 0;
	}
	
	@Override
	public void fire(TaximeterManager tm){
		tm.OnDongleInputsReceived.fire(tm, this);
	}
}
