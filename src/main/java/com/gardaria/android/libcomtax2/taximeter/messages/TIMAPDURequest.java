/*
 * Builds the "I8" request, whose body is one byte array given to the constructor, replaceable
 * later through setData and read back through getData.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TIMAPDURequest extends ComTax2Message
{
	public static final String COMMAND = "I8";
	
	public TIMAPDURequest (byte[] pAPDUToExecute)
	{
		super (
			(byte)COMMAND.charAt (0),
			(byte)COMMAND.charAt (1),
			DestinationDevices.PC,
			DestinationDevices.TAX
		);
		
		_fields[0].value = pAPDUToExecute;
	}

	public TIMAPDURequest (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		return new MessageField[]
		{			
			new MessageField<byte[]>(0, 0, 255, FieldType.CT2ByteArray, new byte[0]),
		};
	}
	
	public void setData (byte[] pValue)
	{
		_fields[0].value = pValue;
	}

	public byte[] getData ()
	{
		// Returns the array held in the field, as last set by the constructor or setData.
		return (byte[])_fields[0].value;
	}
}
