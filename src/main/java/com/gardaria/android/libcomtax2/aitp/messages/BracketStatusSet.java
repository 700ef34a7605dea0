/*
 * Builds the "BS" command carrying two bytes, the USB switch position and the external-USB
 * setting, with the device pair in the order PC, AITP.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BracketStatusSet extends ComTax2Message 
{
	
	public static String COMMAND = "BS";
	
	public BracketStatusSet( byte usbSwitchPos, byte usbExternalOn )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// The indexes follow the definition order: position first at 0, then the external setting
		// at 1. Both bytes are stored without validation.
		_fields[0].value = usbSwitchPos;
		_fields[1].value = usbExternalOn;
	}
	
	public BracketStatusSet( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{
			// usb switch pos	
			new MessageField<Integer>( 			
					FieldType.CT2Byte, 1, 0 ),
			// usb external on	
			new MessageField<Integer>( 			
					FieldType.CT2Byte, 1, 0 )
		};
	}
	
	
}
