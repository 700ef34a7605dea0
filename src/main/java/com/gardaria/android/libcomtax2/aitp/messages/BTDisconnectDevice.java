/*
 * Builds the header-only "B3" command with the device pair in the order PC, AITP; its body
 * definition is empty.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class BTDisconnectDevice extends ComTax2Message 
{
	public static String COMMAND = "B3";

	public BTDisconnectDevice()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
	}
	
	public BTDisconnectDevice( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		// No body fields are defined, so this message carries only its command code and device
		// pair.
		return new MessageField[] 
        { 
        }; 
	}	
}
