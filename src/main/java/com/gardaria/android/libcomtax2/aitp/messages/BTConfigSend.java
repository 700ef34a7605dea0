/*
 * Builds the "B1" command from a name, an int pin code and a byte count, with the device pair in
 * the order PC, AITP. The name is normalised to exactly 31 characters to fit the fixed-length
 * string field. The constructor writes indexes 0, 2 and 3 of the four body entries.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.protocols.Utils.Utilities;

public class BTConfigSend extends ComTax2Message 
{
	public static String COMMAND = "B1";
	
	public BTConfigSend( String advName, int pincode, byte MaxBondedDev )
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.PC, DestinationDevices.AITP );
		
		// This NUL-filled text is used only when advName is null or empty.
		String buf = "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0";

		if ( Utilities.StringIsNullOrEmpty( advName ) ) 
		{
			_fields[0].value = buf;
		}
		else if ( advName.length() > 31 )
		{
			// Truncate
			String sub_exe = Utilities.SubString( advName, 0, 31 );
			_fields[0].value = sub_exe;
		}
		else if ( advName.length() < 31 )
		{
			// pad with NUL characters up to 31
			StringBuilder sb = new StringBuilder( advName );
			// Example: "Sensor" has 6 characters, so the loop appends 25 NULs to reach 31.
			for( int i = advName.length(); i < 31; i++ )
			{
				sb.append( '\0' );
			}
			_fields[0].value = sb.toString();
		}
		else
		{
			_fields[0].value = advName; 
		}
		
	    // Index 1 (flag) is skipped; the pin code goes into the 4-byte Int32 entry at index 2.
	    _fields[2].value = pincode;
		
		_fields[3].value = MaxBondedDev;
		
	}
	
	public BTConfigSend( ComTax2Message msg )
	{
		super( msg );
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{   // advertising name
			new MessageField<String>( 			
					FieldType.CT2StringFixed, 31, "                               " ),
			// flag
			new MessageField<Integer>( 			
					FieldType.CT2Byte, 1, 0 ),
			// pin code
			new MessageField<Integer>( 			
					FieldType.CT2Int32, 4, 0 ),
			// max bonded dev
			new MessageField<Integer>( 			
					FieldType.CT2Byte, 1, 1 )
		};
	}	
	
}
