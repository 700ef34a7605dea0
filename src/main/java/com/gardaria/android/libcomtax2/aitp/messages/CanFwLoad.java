/*
 * Builds the "Y4" command that carries an int address, an int length and a byte array, with the
 * device pair in the order PC, AITP. CanFw gives the array back from index 2.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class CanFwLoad extends ComTax2Message 
{
	public static String COMMAND = "Y4";
	
	public CanFwLoad( int addr, int len, byte[] canFW )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// Address and length fill the two Int32 entries, at indexes 0 and 1. The len argument is
		// stored as given and is not taken from canFW.length.
		_fields[0].value = addr;
		_fields[1].value = len;
		
		// The array reference is stored, not copied.
		_fields[2].value = canFW;
	}
	
	public CanFwLoad( ComTax2Message msg )
	{
		super( msg );
	}

	public byte[] CanFw()
	{
		// The firmware data is read from the message body field.
		return (byte[]) _fields[2].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition( int tag )
	{
		return new MessageField[] 
        { 
			new MessageField<Integer>( 			
					4, FieldType.CT2Int32, 0 ),
					
			new MessageField<Integer>( 			
					4, FieldType.CT2Int32, 0 ),

			new MessageField<byte[]>( 			
					4 /* size */, FieldType.CT2ByteArray, new byte[ ] { } )
        }; 
	}
	
}
