/*
 * Builds the "B2" command, whose body is one byte field set from the mode argument; the device
 * pair is passed in the order PC, AITP.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BTBondingTableClear extends ComTax2Message 
{
	public static String COMMAND = "B2";
	
	public BTBondingTableClear( byte mode )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// Index 0 is the only body entry. The mode byte is stored as given, with no check that it
		// is one of a known set of values.
		_fields[0].value = mode;
	}
	
	public BTBondingTableClear( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		return new MessageField[] 
		{ 
			// unbond behaviour 
			new MessageField<Integer>( 			
					FieldType.CT2Byte, 1, 0 ) 
		};
	}
	
	
}
