/*
 * Typed view of the "B0" message with the device pair in the order AITP, PC. Its body holds twelve
 * fixed-size fields. getBTStatus copies nine of them into a BTStatus object on first call and
 * caches it. fire raises the manager's OnBTStatusResponseReceived event, and shouldFire checks
 * that it has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.BTStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BTStatusResponse extends ComTax2Message implements IAitpMessage 
{
	/**
	 * Same code as BTStatusRequest; the two classes differ in the order of their device pair, AITP
	 * then PC here.
	 */
	public static String COMMAND = "B0";
	/**
	 * Filled lazily by getBTStatus and kept for later calls.
	 */
	private BTStatus _btStatus = null;
	
	public BTStatusResponse()
	{
		super( (byte)COMMAND.charAt( 0 ), (byte)COMMAND.charAt( 1 ), DestinationDevices.AITP, DestinationDevices.PC );
	}
	
	public BTStatusResponse( ComTax2Message msg )
	{
		super( msg );
	}
	
	public BTStatus getBTStatus()
	{

		// The object is built only on the first call, so later changes to _fields do not show in
		// the returned instance.
		if ( _btStatus == null )
		{
			_btStatus = new BTStatus();
			
			// Indexes 1, 3 and 5 are one-byte entries between the strings and the pin code, and
			// they are not copied. The strings come from indexes 0, 2 and 4, and the pin code from
			// index 6.
			_btStatus.SwProjectName = (String)_fields[0].value;
			_btStatus.SwRelease = (String)_fields[2].value;
			_btStatus.AdvertisingName = (String)_fields[4].value;
			_btStatus.PairingPinCode = (Integer)_fields[6].value;     
			_btStatus.BondedDevicesMax = (Byte)_fields[7].value;     
			_btStatus.BondedDevicesNum = (Byte)_fields[8].value;     
			// Any nonzero byte counts as true, so 1 and 2 both give true and only 0 gives false.
			_btStatus.AdvertisingEnabled = (Byte)_fields[9].value != 0;     
			_btStatus.AdvertisingStarted = (Byte)_fields[10].value != 0;     
			_btStatus.Connected = (Byte)_fields[11].value != 0;     
		}

		return _btStatus;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition( int tag ) 
	{
		// Fixed widths, in order: 29, 1, 4, 1, 31, 1, 4, then five 1-byte entries. getBTStatus
		// reads each by its position in this list.
		return new MessageField[] 
		{
			// sw project name	
			new MessageField<String>( 	29, FieldType.CT2StringFixed, "                             " ),
			// flags	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// sw release	
			new MessageField<String>( 	4, FieldType.CT2StringFixed, "    " ),
			// device	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// advertising name	
			new MessageField<String>( 	31, FieldType.CT2StringFixed, "                               " ),
			// device	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// pin code	
			new MessageField<Integer>( 	4, FieldType.CT2Int32, 0 ),
			// max bonded device	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// num bonded device	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// adv enabled	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// adv started	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 ),
			// connected	
			new MessageField<Integer>( 	1, FieldType.CT2Byte, 0 )
		};
	}

	@Override
	public void fire( AitpManager man ) 
	{
		man.OnBTStatusResponseReceived.fire( man, this );
	}

	@Override
	public boolean shouldFire( AitpManager man ) 
	{
		return  man.OnBTStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
}
