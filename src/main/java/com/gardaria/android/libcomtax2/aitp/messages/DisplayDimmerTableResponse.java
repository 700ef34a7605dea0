/*
 * Decodes the AITP-to-PC TM message into the display's current dimmer value and an 8-byte dimmer
 * table. It hands the message to OnDisplayDimmerTableResponseReceived listeners when any are
 * registered.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class DisplayDimmerTableResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "TM";
	
	public DisplayDimmerTableResponse()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}
	
	public DisplayDimmerTableResponse(ComTax2Message msg) { super(msg); }
	
	/**
	 * Value currently set in display
	 */
	public byte getCurrentDimmerValue()
	{
		return (byte)_fields[0].value;
	}
	
	/**
	 * Returns the stored field array itself, so a caller that modifies it changes the message's
	 * value.
	 */
	public byte[] getDimmerTable()
	{
		return (byte[])_fields[1].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The body layout is 9 bytes: one byte for the current value, then eight table bytes, in
		// that order.
		return new MessageField[]
		{ 
		   new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0),
		   new MessageField<byte[]>(FieldType.CT2ByteArray, 8, new byte[8])
		};
	}
	
	@Override
	public boolean shouldFire(AitpManager manager)
	{
		return manager.OnDisplayDimmerTableResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	@Override
	public void fire(AitpManager manager)
	{
		manager.OnDisplayDimmerTableResponseReceived.fire(manager, this);
	}
}
