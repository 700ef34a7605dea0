package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Models a taximeter tampering record
 */
public class TamperRecord {
    public TamperRecordTypes TamperRecordType;
    public TamperRecordEventStatuses TamperRecordEventStatus;
    public int EventQuantityFromLastReset;
    public Calendar LastRecordReset;
    public Calendar LastEventStart;
    public Calendar LastEventEnd;
    public long DriverNumberAtStart;
    public long DriverNumberAtEnd;

    /**
     * Creates a tampering record from a taximeter response to tampering record request
     * @param message The message fields from the response
     * @return The tampering record object
     */
    public static TamperRecord fromTamperRecordResponse(MessageField[] message)
    {
        // Fields are read by fixed position 0..7. An unknown type or status byte gives null, not
        // an exception.
        TamperRecord record = new TamperRecord();
        record.TamperRecordType = TamperRecordTypes.getValue((byte)message[0].value);
        // The byte is widened to int with its sign, so a raw 0x96 arrives as -106 and matches
        // Open.
        record.TamperRecordEventStatus = TamperRecordEventStatuses.getValue((byte)message[1].value);
        record.EventQuantityFromLastReset = (int)(Integer)message[2].value;
        record.LastRecordReset = getTamperRecordDate((long)(Long)message[3].value);
        record.LastEventStart = getTamperRecordDate((long)(Long)message[4].value);
        record.LastEventEnd = getTamperRecordDate((long)(Long)message[5].value);
        record.DriverNumberAtStart = (long)(Long)message[6].value;
        record.DriverNumberAtEnd = (long)(Long)message[7].value;

        return record;
    }

    /**
     * Helper method to compute the calendar content for a tampering record field
     * @param value The raw value to be converted
     * @return The derived calendar value
     */
    private static Calendar getTamperRecordDate(long value) {
        // The value counts minutes. Zero means no date and yields null.
        Calendar calendar = null;
        if(value == 0)
        {
            return calendar;
        }
        // Values below 11,563,200 count from the 2008 base, larger ones from the 1988 base, both
        // in the default time zone. Example: 60 gives one hour past the 2008 base.
        calendar = (value < 11_563_200)? new GregorianCalendar(2008, 0, 1):new GregorianCalendar(1988, 0, 1);
        // The int cast keeps only the low 32 bits of value. add() rolls over days, months and
        // years.
        calendar.add(Calendar.MINUTE, (int)value);

        return calendar;
    }
}
