package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Has two forms - without seconds and with seconds
 */
public class ClockDataRequest extends ComTax2Message
{
	public static final String COMMAND = "CR";
	
	/**
	 * Create a new Request that asks for seconds
	 */
	public ClockDataRequest()
	{
		this(true);
	}
	
	/**
	 * @param askForSeconds Ask device to return seconds aswell
	 */
	public ClockDataRequest(boolean askForSeconds)
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
		// Field 0 is the single one-byte CT2Bool from getMessageBodyDefinition, so _fields already
		// exists once the base constructor returns.
		_fields[0].value = askForSeconds;
	}
	
	/**	Construct a new ClockDataRequest from a given message.
	 * Note: This constructor is intented to be used with message factories.
	 */
	public ClockDataRequest(ComTax2Message msg) 
	{ 
		super(msg); 
	}
	
	/**
	 * Should we ask for seconds
	 */
	public boolean askSeconds()
	{
		return (boolean)_fields[0].value;
	}
	
	public void setAskSeconds(boolean askSeconds)
	{
		_fields[0].value = askSeconds;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The body is always one byte, whether or not seconds are asked for.
		return new MessageField []
		{ 
		   new MessageField<Boolean>(FieldType.CT2Bool, 1, false)
		};
	}
}
