/*
 * Typed view of the "SA" message whose device pair is given in the order AITP, PC. Its body is a
 * single array field, and getAnalogInputStatus casts that field's value to int[]. fire hands the
 * manager and this message to the manager's OnAnalogInputStatusResponseReceived event. shouldFire
 * reports whether that event has at least one listener.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class AnalogInputStatusResponse extends ComTax2Message implements IAitpMessage 
{
	/**
	 * Each of the two characters is cast to a byte to form the command code. The field is not
	 * final, so reassigning it changes the code of every later instance built by the no-argument
	 * constructor.
	 */
	public static String COMMAND = "SA";
	
	public AnalogInputStatusResponse()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.AITP, DestinationDevices.PC );
	}
	
	public AnalogInputStatusResponse( ComTax2Message msg )
	{
		super( msg );
	}
	
	public int[] getAnalogInputStatus()
	{
		// Returns the stored array reference itself, so a caller that edits it edits the message's
		// field value.
		return (int[])_fields[0].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{
			// analog inputs	
			new MessageField<int[]>( 4 /* size */, 4 /* numberOfItems */, 
					32, FieldType.CT2Uint16Array, new int[ ] { } )
		};
	}

	@Override
	public void fire( AitpManager man ) 
	{
		man.OnAnalogInputStatusResponseReceived.fire( man, this );
	}

	@Override
	public boolean shouldFire( AitpManager man ) 
	{
		// A listener count of 0 gives false and 1 or more gives true.
		return  man.OnAnalogInputStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
}
