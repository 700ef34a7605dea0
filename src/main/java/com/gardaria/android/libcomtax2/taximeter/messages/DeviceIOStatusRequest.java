/*
 * Builds the D0 message from PC to TAX with a one-byte body holding the status buffer mask given
 * to the constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Taximetercom Tax2 Class DeviceIOStatusRequest
 *
 */
public class DeviceIOStatusRequest extends ComTax2Message {

	public static final String COMMAND = "D0";

	/**
	 * Any byte value is accepted and stored as field 0 without checks.
	 */
	public DeviceIOStatusRequest(byte statusBufferMask) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = statusBufferMask;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion)
	{
		return new MessageField[] {		
				new MessageField<Integer>(1, FieldType.CT2Byte, 0)
		};
	}

	public DeviceIOStatusRequest(ComTax2Message cloned) {
		super(cloned);
	}

}
