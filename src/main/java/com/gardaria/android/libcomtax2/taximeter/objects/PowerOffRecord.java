/*
 * Holds one power-off interval and a driver ID, decoded by the static factory from a three-field
 * message response.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PowerOffRecord {
	
	public Calendar Start;
	
	public Calendar End;
	
	public long DriverID;
	
	public static PowerOffRecord fromPowerOffRecordResponse(MessageField[] fields) {
		
		PowerOffRecord data = new PowerOffRecord();
		
		// Timestamps are seconds elapsed since 2008-01-01
		data.Start = new GregorianCalendar(2008, 0, 1);
		// fields[0] must hold an Integer, or the cast throws ClassCastException; add() carries
		// overflow into minutes, hours and days.
		data.Start.add(Calendar.SECOND, ((Integer)fields[0].value).intValue());
		
		data.End = new GregorianCalendar(2008, 0, 1);
		data.End.add(Calendar.SECOND, ((Integer)fields[1].value).intValue());
		
		// The unboxing needs fields[2] to be a Long, so an Integer there throws
		// ClassCastException.
		data.DriverID = (Long)fields[2].value;
		
		return data;
	}
}
