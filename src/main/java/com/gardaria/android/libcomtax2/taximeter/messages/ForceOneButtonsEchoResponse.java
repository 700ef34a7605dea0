/*
 * Wraps the Q1 echo message from the taximeter. Its one-byte body is decoded into a
 * ForceOneButtons object on first request, and the message is dispatched to
 * OnForceOneButtonsEchoResponseReceived listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.ForceOneButtons;

public class ForceOneButtonsEchoResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "Q1";

	private ForceOneButtons _foButtons;

	//This command only receives parameters from the taxi
	public ForceOneButtonsEchoResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	public ForceOneButtonsEchoResponse(ComTax2Message message){
		super(message);
	}

	public ForceOneButtons getButtons(){
		// The object is cached after the first call, so it reflects field 0 as it was then. The
		// field must hold a Byte, which the default (byte) 0 provides.
		if (_foButtons == null) _foButtons = new ForceOneButtons((Byte) _fields[0].value);

		return _foButtons;
	}


	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0)
				};
	}

	@Override
	public boolean shouldFire(TaximeterManager tm){
		return tm.OnForceOneButtonsEchoResponseReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager tm){
		tm.OnForceOneButtonsEchoResponseReceived.fire(tm, this);
	}
}
