/*
 * Builds the PC-to-AITP EW message carrying a 0x60-byte EE setup block. The block is taken either
 * from raw bytes or from an EESetupInfo's raw data, and it can be read back as an EESetupInfo.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.objects.EESetupInfo;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class EESetupWrite extends ComTax2Message
{
	public static String COMMAND = "EW";
	
	private EESetupInfo _eeSetup = null;
	
	public EESetupInfo getEESetupData()
	{
		// The EESetupInfo is cached after the first call, so bytes set later are not reflected.
		if(_eeSetup == null)
		{
			_eeSetup = new EESetupInfo((byte[])_fields[0].value);
		}
		
		return _eeSetup;
	}
	
	public EESetupWrite(byte[] bytes)
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
		// The array is stored as given, with no length check against the 0x60-byte definition.
		_fields[0].value = bytes;
	}
	
	public EESetupWrite(EESetupInfo info)
	{
		this(info.getRawData());
	}
	
	public EESetupWrite(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		MessageField defs[] = new MessageField[]
		{ 	
	        new MessageField<byte[]>(FieldType.CT2ByteArray, 0x60, new byte[0x60])
	    };
		
		return defs;
	}
}
