/*
 * Reply sent from the taximeter to the PC, carrying one byte that is read through getMessageId.
 * shouldFire reports whether any listener is registered on OnSmartRoofMessageSentResponseReceived,
 * and fire delivers the manager and this message to that event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class SmartRoofMessageSentResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "AI";

	public SmartRoofMessageSentResponse() {
		// Direction is reversed
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
                DestinationDevices.TAX, DestinationDevices.PC);
	}

	public SmartRoofMessageSentResponse(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{new MessageField<Integer>(1, FieldType.CT2Byte, 0)};
	}

	public byte getMessageId() {
		// Returns the single body byte; the cast expects a Byte value in field 0.
		return (byte) _fields[0].value;
	}

	@Override
	public void fire(TaximeterManager taximeterManager) {
		taximeterManager.OnSmartRoofMessageSentResponseReceived.fire(taximeterManager, this);		
	}

	@Override
	public boolean shouldFire(TaximeterManager taximeterManager) {
		// True when at least one listener is registered on the event that fire uses.
		return taximeterManager.OnSmartRoofMessageSentResponseReceived.getRegisteredListenersCount() > 0;
	}
}
