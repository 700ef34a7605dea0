/*
 * Request from the PC to the taximeter asking for a stored record by date. The constructor fills
 * nine fields in body order: the wanted record's day, month and year, then a confirmation value,
 * then today's date and time taken from the given Calendar.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.util.Calendar;

public class RecordSearchRequest extends ComTax2Message {
	public static String COMMAND = "B5";

	public RecordSearchRequest(byte day, byte month, int year, int confirmation, Calendar calendar) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = day;
		_fields[1].value = month;
		// The record year is stored as the int passed into a three-byte field, while today's year
		// below goes into one byte as an offset from 2000.
		_fields[2].value = year;
		_fields[3].value = confirmation;
		_fields[4].value = (byte) calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months count from 0, so January (0) is sent as 1.
		_fields[5].value = (byte) (calendar.get(Calendar.MONTH) + 1);
		// A year of 2000 + n is sent as n.
		_fields[6].value = (byte) (calendar.get(Calendar.YEAR) - 2000);
		// HOUR_OF_DAY gives the 24-hour value, 0 to 23.
		_fields[7].value = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		_fields[8].value = (byte) calendar.get(Calendar.MINUTE);
	}

	public RecordSearchRequest(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
				// Day of the record to transmit
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Month of the record to transmit
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Year of the record to transmit
				new MessageField<Byte>(3, FieldType.CT2UInt24, (byte) 0),
				// Confirmation
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Day of today
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Month of today
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Year of today
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Hour of today
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Minutes of today
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
		};
	}
}
