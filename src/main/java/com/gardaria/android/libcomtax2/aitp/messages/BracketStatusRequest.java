/*
 * Builds the header-only "BS" command with the device pair in the order PC, AITP; its body
 * definition is empty.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class BracketStatusRequest extends ComTax2Message 
{
	public static String COMMAND = "BS";
	
	public BracketStatusRequest()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
	}
	
	public BracketStatusRequest( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		// No body fields are defined. BracketStatusSet uses the same code and direction but
		// carries two bytes.
		return new MessageField[] 
        { 
        }; 
	}
	
	
}
