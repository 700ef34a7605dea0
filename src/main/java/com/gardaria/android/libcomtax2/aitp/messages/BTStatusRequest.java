/*
 * Builds the header-only "B0" command with the device pair in the order PC, AITP; its body
 * definition is empty.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class BTStatusRequest extends ComTax2Message 
{
	public static String COMMAND = "B0";
	
	public BTStatusRequest()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
	}
	
	public BTStatusRequest( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		// No body fields are defined, so only the command code and device pair are sent.
		return new MessageField[] 
        { 
        }; 
	}
	
	
}
