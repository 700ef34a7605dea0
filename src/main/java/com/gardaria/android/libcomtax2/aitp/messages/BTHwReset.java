/*
 * Builds the "B5" command, whose body is one byte set from the mode argument; the device pair is
 * passed in the order PC, AITP.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BTHwReset extends ComTax2Message 
{
	public static String COMMAND = "B5";
	
	public BTHwReset( byte mode )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// Index 0 is the single byte entry. The mode is stored without validation.
		_fields[0].value = mode;
	}
	
	public BTHwReset( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{ 
			// reset mode
			new MessageField<Integer>( 	FieldType.CT2Byte, 1, 0 )
		};
	}

	
	
	
}
