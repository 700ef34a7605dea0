/*
 * Builds the PC-to-AITP message asking for control signal status. It uses the same UB command code
 * as the set request and the status response.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Requests the control signal status
 */
public class ControlSignalsStatusRequest extends ComTax2Message
{
	public static String COMMAND = "UB";
	
	public ControlSignalsStatusRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
	}
	
	public ControlSignalsStatusRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The body is two CT2UInt16 fields, 4 bytes, whatever bodyLength says.
		MessageField defs[] = new MessageField[]
		{ 
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		};
		
		return defs;
	}
}
