/*
 * Builds the CR message from PC to TAX, whose one-byte body is a boolean flag read and written
 * through askSeconds and setAskSeconds.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Taximetercom Tax2 Class ClockDataRequest
 *
 */
public class ClockDataRequest extends ComTax2Message {

	public static final String COMMAND = "CR";

	public ClockDataRequest(boolean askSeconds) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = askSeconds;
	}

	/**
	 * The no-argument form sets the flag to true, not to the false default in the body definition.
	 */
	public ClockDataRequest() {
		this(true);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[] {
				new MessageField<Boolean>(FieldType.CT2Bool, 1, Boolean.FALSE)
		};
	}

	public ClockDataRequest(ComTax2Message cloned) {
		super(cloned);
	}

	public boolean askSeconds() {
		// Unboxes field 0, which holds a Boolean because both the constructor and the setter store
		// one there.
		return (Boolean) _fields[0].value;
	}

	public void setAskSeconds(boolean value) {
		_fields[0].value = value;
	}

}
