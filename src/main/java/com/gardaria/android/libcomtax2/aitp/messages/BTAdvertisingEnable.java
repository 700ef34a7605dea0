/*
 * Builds the "B4" command, whose body is one byte field set from the enable argument; the device
 * pair is passed in the order PC, AITP.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BTAdvertisingEnable extends ComTax2Message 
{
	public static String COMMAND = "B4";
	
	public BTAdvertisingEnable( byte enable )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// Index 0 is the only entry in getMessageBodyDefinition. The byte is stored without a
		// range check, so any value from -128 to 127 goes in as given.
		_fields[0].value = enable;
	}
	
	public BTAdvertisingEnable( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		return new MessageField[] 
		{ 
			// adv enable 
			new MessageField<Integer>( 			
					FieldType.CT2Byte, 1, 0 ) 
		};
	}
	
	
}
