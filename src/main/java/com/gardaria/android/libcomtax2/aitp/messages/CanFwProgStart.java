/*
 * Builds the "Y1" command carrying an int length and a short CRC-16, with the device pair in the
 * order PC, AITP. Length and Crc16 read the two values back by unboxing indexes 0 and 1.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class CanFwProgStart extends ComTax2Message 
{
	public static String COMMAND = "Y1";
	
	public CanFwProgStart( int len, short crc16 )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		_fields[0].value = len;
		// The short is stored as given, so a CRC above 0x7FFF shows as a negative short.
		_fields[1].value = crc16;
	}
	
	public CanFwProgStart( ComTax2Message msg )
	{
		super( msg );
	}

	public int Length()
	{
		return (int)_fields[0].value;
	}
	
	public short Crc16()
	{
		return (short)_fields[1].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		return new MessageField[] 
        { 
				new MessageField<Integer>( 			
						FieldType.CT2Int32, 4, 0 ),
				new MessageField<Short>( 			
						FieldType.CT2Int16, 2, (short)0 )
        }; 
	}
	
}
