/*
 * Decodes the MF message the TAX sends to the PC, whose body is one 8-byte unsigned integer
 * string, and exposes it through getCurrentFareAmount. shouldFire reports whether any listener is
 * registered on the manager's current-fare event, and fire passes the manager and this message to
 * that event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

/**
 * Taximetercom Tax2 Class CurrentFareResponse
 *
 */
public class CurrentFareResponse extends ComTax2Message implements ITaximeterMessage {

	public static final String COMMAND = "MF";

	public CurrentFareResponse( ) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[]{
				new MessageField<Integer>(FieldType.CT2UintString, 8, 0)
		};
	}

	public CurrentFareResponse(ComTax2Message cloned) {
		super(cloned);
	}

	public long getCurrentFareAmount() {
		// Returns the decoded field 0, unboxed to a primitive long.
		return (Long)_fields[0].value;
	}

	@Override
	public boolean shouldFire(TaximeterManager manager) {
		return manager.OnCurrentFareResponseReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager manager) {
		manager.OnCurrentFareResponseReceived.fire(manager, this);
	}


}
