/*
 * Builds the PC-to-AITP UB message that writes control signals as six 2-byte unsigned fields
 * filled from the constructor's arguments.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.protocols.Utils.Utilities;

public class ControlSignalsSetRequest extends ComTax2Message
{
	public static String COMMAND = "UB";
	
	public ControlSignalsSetRequest(short... bytes)
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
		// At most six values are copied, one per field, and extra arguments are dropped; passing
		// two values, for example, writes only fields 0 and 1. Each short goes through
		// Utilities.Unsigned2Int before it is stored.
		for(int i=0;i<Math.min(bytes.length, 6);++i)
			_fields[i].value = Utilities.Unsigned2Int(bytes[i]);
	}
	
	public ControlSignalsSetRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The body is fixed at six CT2UInt16 fields, 12 bytes, whatever bodyLength says.
		MessageField defs[] = new MessageField[]
		{ 
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
		   new MessageField<Integer>(FieldType.CT2UInt16, 2, 0)
		};
		
		return defs;
	}
}
