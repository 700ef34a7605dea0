/*
 * Typed view of the "B7" message, device pair AITP, PC, with a byte status and an Int16 error in
 * its body. getBTStatus copies both into a BTProgFeedback object that it builds on first call.
 * fire raises the manager's OnBTProgFeedbackReceived event with this message, and shouldFire
 * checks that it has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.BTProgFeedback;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BTProgFeedbackReceived extends ComTax2Message implements IAitpMessage 
{
	public static String COMMAND = "B7";
	/**
	 * Cached result of getBTStatus; it stays null until that method is first called.
	 */
	private BTProgFeedback _btPrgFdbk = null;
	
	public BTProgFeedbackReceived()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.AITP, DestinationDevices.PC );
	}
	
	public BTProgFeedbackReceived( ComTax2Message msg )
	{
		super( msg );
	}
	
	public BTProgFeedback getBTStatus()
	{
		// The object is built once. Later calls return the same instance even if _fields change
		// afterwards.
		if ( _btPrgFdbk == null )
		{
			_btPrgFdbk = new BTProgFeedback();
			
			// Status comes from index 0 and Error from index 1, in the same order as
			// getMessageBodyDefinition.
			_btPrgFdbk.Status = (Byte)_fields[0].value;
			_btPrgFdbk.Error = (Short)_fields[1].value;
		}
		return _btPrgFdbk;
	}
		
	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		return new MessageField[] 
		{
			// status	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// error	
			new MessageField<Integer>( 	2, FieldType.CT2Int16, 0 ),
		};
	}

	@Override
	public void fire( AitpManager man ) 
	{
		man.OnBTProgFeedbackReceived.fire( man, this );
	}

	@Override
	public boolean shouldFire( AitpManager man ) 
	{
		return  man.OnBTProgFeedbackReceived.getRegisteredListenersCount() > 0;
	}
}
