package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *  Sets the Time and Date with seconds included
 */
public class ClockSetRequest extends ComTax2Message
{
	public static final String COMMAND = "CI";
	
	/**
     * Day Light saving
     */
	public boolean isDaylightSaving()
	{
		return (boolean)_fields[1].value;
	}	
	
	/**
	 * Set Day Light saving
	 */
	public void setDaylightSaving(boolean isDaylight)
	{
		_fields[1].value = isDaylight;
	}
	
	/**
	 * Calendar with values
	 */
	public Calendar getDate()
	{
		// Works on a clone, so repeated calls do not keep adding the seconds to the stored
		// calendar.
		Calendar c = (Calendar)((Calendar)_fields[0].value).clone();
		c.add(Calendar.SECOND, (byte)_fields[2].value);
		return c;
	}
	
	/**
	 * Set the Calendar with values inside
	 */
	public void setDate(Calendar date)
	{
		// A copy of the caller's calendar is stored with its seconds cleared.
		Calendar d = (Calendar)date.clone();
		d.set(Calendar.SECOND, 0);
		_fields[0].value = d;
		_fields[2].value = (byte)date.get(Calendar.SECOND); // seconds are sent in their own field
	}
	
	/** Construct a new ClockSetRequest from a given message. 
	* Note: This constructor is intented to be used with message factories. */
	public ClockSetRequest(ComTax2Message msg) 
	{ 
		super(msg); 
	}
	
	/**
	 * Constructor to setup the fields
	 */
	public ClockSetRequest()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// The body is a fixed 8 bytes: 6 date bytes, 1 daylight flag and 1 seconds byte.
		return new MessageField[]
		{ 
		   new MessageField<Calendar>(FieldType.CT2Date6ByteFormat, 6, new GregorianCalendar()),
		   new MessageField<Boolean>(FieldType.CT2Bool, 1, false),
		   new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0) // 1 byte for seconds
		};
	}
}
