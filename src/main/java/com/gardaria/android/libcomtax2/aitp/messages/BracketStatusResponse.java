/*
 * Typed view of the "BS" message with the device pair in the order AITP, PC, whose body holds two
 * bytes. getUsbSwitchPosition maps index 0 through UsbSwitchPosition.Value, and
 * getUsbExternalEnabled tests index 1. fire raises the manager's OnBracketStatusResponseReceived
 * event, and shouldFire checks that it has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.UsbSwitchPosition;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BracketStatusResponse extends ComTax2Message implements IAitpMessage 
{
	public static String COMMAND = "BS";
	
	public BracketStatusResponse()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.AITP, DestinationDevices.PC );
	}
	
	public BracketStatusResponse( ComTax2Message msg )
	{
		super( msg );
	}
	
	public boolean getUsbExternalEnabled()
	{
		// Only a byte of exactly 1 gives true. Both 0 and 2 give false, unlike the nonzero test in
		// BTStatusResponse.
		return (byte)_fields[1].value == (byte)1;
	}
	public UsbSwitchPosition getUsbSwitchPosition()
	{
		// The raw byte at index 0 is converted by UsbSwitchPosition.Value on every call, with no
		// caching.
		return UsbSwitchPosition.Value( (byte)_fields[0].value );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{
			// usb switch position	
			new MessageField<Integer>( 			
					1, FieldType.CT2Byte, 0 ),
			// usb external enabled	
			new MessageField<Integer>( 			
					1, FieldType.CT2Byte, 0 ),
		};
	}

	@Override
	public void fire( AitpManager man ) 
	{
		man.OnBracketStatusResponseReceived.fire( man, this );
	}

	@Override
	public boolean shouldFire( AitpManager man ) 
	{
		return  man.OnBracketStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
}
