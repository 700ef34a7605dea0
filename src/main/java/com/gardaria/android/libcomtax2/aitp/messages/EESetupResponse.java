/*
 * Decodes the AITP-to-PC ES message, whose body is a single 0x60-byte (96-byte) array, into an
 * EESetupInfo on first access. It delivers the message to OnEESetupResponseReceived listeners when
 * any are registered.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupInfo;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class EESetupResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "ES";
	
	private EESetupInfo _eeSetup = null;
	
	public EESetupInfo getEESetupData()
	{
		// The EESetupInfo is built once from the raw field array and cached, so later calls return
		// the same object.
		if(_eeSetup == null)
		{
			_eeSetup = new EESetupInfo((byte[])_fields[0].value);
		}
		
		return _eeSetup;
	}
	
	public EESetupResponse()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}
	
	public EESetupResponse(ComTax2Message msg) { super(msg); }

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The size is fixed at 0x60 bytes whatever bodyLength says, the same layout EESetupWrite
		// sends.
		MessageField defs[] = new MessageField[]
        { 	
            new MessageField<byte[]>(FieldType.CT2ByteArray, 0x60, new byte[0x60])
        };
		
		return defs;
	}
	
	@Override
	public boolean shouldFire(AitpManager manager)
	{
		return manager.OnEESetupResponseReceived.getRegisteredListenersCount() > 0;		
	}
	
	@Override
	public void fire(AitpManager manager)
	{
		manager.OnEESetupResponseReceived.fire(manager, this);
	}
}
