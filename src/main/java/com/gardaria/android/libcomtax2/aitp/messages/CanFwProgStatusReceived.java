/*
 * Typed view of the "Y2" message with the device pair in the order AITP, PC, holding a status byte
 * and an Int32 length. getProgStatus builds one CanFwProgStatus from the two on first call and
 * caches it. fire raises the manager's OnCanFwProgStatusReceived event, and shouldFire checks that
 * it has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.CanFwProgStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class CanFwProgStatusReceived extends ComTax2Message implements IAitpMessage 
{
	public static String COMMAND = "Y2";
	/**
	 * Cache for getProgStatus; it stays null until the first call.
	 */
	private CanFwProgStatus _prog = null;
	
	public CanFwProgStatusReceived()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.AITP, DestinationDevices.PC );
	}
	
	public CanFwProgStatusReceived( ComTax2Message msg )
	{
		super( msg );
	}
	
	public CanFwProgStatus getProgStatus()
	{
		if ( _prog == null )
		{
			// Index 0 is unboxed as byte and index 1 as int, in the definition order. The result
			// is kept, so later changes to _fields are not reflected.
			_prog = new CanFwProgStatus( (byte)_fields[0].value, (int)_fields[1].value );
		}
		
		return _prog;
	}

	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{
			// status	
			new MessageField<Byte>( 			
					1, FieldType.CT2Byte, (byte)0 ),

			// length	
			new MessageField<Integer>( 			
					4, FieldType.CT2Int32, 0 ),
		};
	}

	@Override
	public void fire( AitpManager man ) 
	{
		man.OnCanFwProgStatusReceived.fire( man, this );
	}

	@Override
	public boolean shouldFire( AitpManager man ) 
	{
		return  man.OnCanFwProgStatusReceived.getRegisteredListenersCount() > 0;
	}
}
