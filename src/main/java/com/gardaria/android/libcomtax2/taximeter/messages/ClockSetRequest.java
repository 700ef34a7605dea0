/*
 * Builds the CI message that carries a date, a daylight-saving flag and a seconds byte from PC to
 * TAX. setDate splits a Calendar into a copy with seconds cleared, kept in field 0, and its
 * seconds, kept in field 2. getDate joins the two again, so both should be set together through
 * setDate.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Taximetercom Tax2 Class ClockSetRequest
 *
 */
public class ClockSetRequest extends ComTax2Message {

	public static final String COMMAND = "CI";

	public ClockSetRequest() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[]{
				new MessageField<Calendar>(FieldType.CT2Date6ByteFormat, 6, new GregorianCalendar()),
				new MessageField<Boolean>(FieldType.CT2Bool, 1, Boolean.FALSE),
				new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)
		};		
	}

	public ClockSetRequest(ComTax2Message cloned) {
		super(cloned);
	}

	/**
	 * Round trip: setDate with 18:05:33 stores 18:05:00 and 33, and this method returns a new
	 * Calendar at 18:05:33. The stored value stays unchanged because only the clone is modified.
	 */
	public Calendar getDate() {
		Calendar result = (Calendar)_fields[0].value;
		result = (Calendar)result.clone();
		result.add(GregorianCalendar.SECOND, (Byte)_fields[2].value);
		return result;
	}

	public boolean isDaylightSaving() {
		return (Boolean) _fields[1].value;
	}


	/**
	 * A copy of the Calendar is stored with its seconds cleared. Its seconds (0 to 59) are kept
	 * separately in field 2 as one byte.
	 */
	public void setDate(Calendar value) {
		// Cloning keeps the caller's Calendar unchanged when the seconds are cleared on the copy.
		Calendar date = (Calendar)value.clone();
		date.set(GregorianCalendar.SECOND, 0);
		_fields[0].value = date;
		int seconds = value.get(GregorianCalendar.SECOND);
		_fields[2].value = (byte)seconds;
	}

	public void setDaylightSaving(boolean value) {
		_fields[1].value = value;
	}

}
