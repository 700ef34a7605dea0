/*
 * Builds the "BZ" command from three int timings and counts plus a volume byte, with the device
 * pair in the order PC, AITP.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BuzzerBeepRequest extends ComTax2Message 
{

	public static String COMMAND = "BZ";
	
	public BuzzerBeepRequest( int onTime, int offTime, int count, byte volume )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// Indexes 0 to 2 hold on time, off time and cycle count. These are typed CT2UInt16 in the
		// definition, so they use the 0 to 65535 range. Example: 100, 200, 3 asks for three cycles
		// of 100 ms on and 200 ms off.
		_fields[0].value = onTime;
		_fields[1].value = offTime;
		_fields[2].value = count;
		// Volume is the only Byte entry, at index 3.
		_fields[3].value = volume;
		
	}
	
	public BuzzerBeepRequest( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{
			// beep on time ms	
			new MessageField<Integer>( 		FieldType.CT2UInt16, 1, 0 ),
			// beep off time ms	
			new MessageField<Integer>( 		FieldType.CT2UInt16, 1, 0 ),
			// cycle count	
			new MessageField<Integer>( 		FieldType.CT2UInt16, 1, 0 ),
			// volume	
			new MessageField<Byte>( 			FieldType.CT2Byte, 1, (byte)0 ),
		};
	}
}
