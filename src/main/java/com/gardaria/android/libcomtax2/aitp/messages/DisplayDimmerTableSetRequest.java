/*
 * Builds the PC-to-AITP DT message that writes an 8-byte dimmer table into its single CT2ByteArray
 * field.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class DisplayDimmerTableSetRequest extends ComTax2Message
{
	public static String COMMAND = "DT";
	
	public byte[] getDimmerTable()
	{
		return (byte[])_fields[0].value;
	}
	
	/**
	 * The array is stored as given, with no length check; the field definition declares 8 bytes.
	 */
	public void setDimmerTable(byte[] dimmerTable)
	{
		_fields[0].value = dimmerTable;
	}
	
	public DisplayDimmerTableSetRequest()
	{
		// Unlike the other requests here, this passes null as an extra third argument before the
		// devices.
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), null, DestinationDevices.PC, DestinationDevices.AITP);
	}
	
	public DisplayDimmerTableSetRequest(ComTax2Message msg) { super(msg); }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		return new MessageField[]
		{ 
	   		   new MessageField<byte[]>(FieldType.CT2ByteArray, 8, new byte[8])
	    };
	}
}
