package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ClockDataResponse extends ComTax2Message implements IAitpMessage
{
	public static final String COMMAND = "CD";
	
	/**	Calendar with or without second specified depending on body length */
	public Calendar getDate()
	{
		Calendar c = (Calendar)_fields[0].value;
		// An 8-byte body holds 6 date bytes, the daylight flag and a seconds byte. Any other
		// length has no seconds, and the stored calendar itself is returned rather than a copy.
		if(_body.length == 8)
		{
			c = (Calendar)c.clone(); // clone it so we don't get infinite adds if this method is called multiple times
			// A date field of 12:30:00 with a seconds byte of 42 gives 12:30:42.
			c.add(Calendar.SECOND, (byte)_fields[2].value);
		}
		
		return c;
	}
	
	/**	Indicates if the device system is using daylight saving or not */
	public boolean isDaylightSaving()
	{
		return (boolean)_fields[1].value;
	}
	
	/** Construct a new ClockDataResponse from a given message. 
	 * Note: This constructor is intented to be used with message factories. */
	public ClockDataResponse(ComTax2Message msg) 
	{
		super(msg);
	}
	
	/**	Constructor to setup the fields */
	public ClockDataResponse()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		MessageField defs[];
		// The layout is chosen from _body.length: 8 bytes (6+1+1) adds the seconds field, and any
		// other length gives the 7-byte date-plus-flag layout.
		if(_body.length == 8)
		{
			defs = new MessageField[]
			{ 
	   		   new MessageField<Calendar>(FieldType.CT2Date6ByteFormat, 6, new GregorianCalendar()),
	   		   new MessageField<Boolean>(FieldType.CT2Bool, 1, false),
	   		   new MessageField<Integer>(FieldType.CT2Byte, 1, 0)
			};
		}
		else
		{
			defs = new MessageField[]
	        { 
	  		   new MessageField<Date>(FieldType.CT2Date6ByteFormat, 6, new Date(0)),
	  		   new MessageField<Boolean>(FieldType.CT2Bool, 1, false)
	        };
		}

		return defs;
	}
	
	@Override
    public boolean shouldFire(AitpManager manager)
    {
        return manager.OnClockDataResponseReceived.getRegisteredListenersCount() > 0;
    }
	
	@Override
	public void fire(AitpManager manager)
	{
	    manager.OnClockDataResponseReceived.fire(manager, this);
	}
}
