/*
 * Converts a calendar to and from twelve ASCII digits laid out as day, month, four-digit year,
 * hour and minute.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTextFormat84FieldSerializer implements IFieldSerializer<Calendar> {
    /**
     * One formatter per serializer instance; it formats the calendar's instant in the JVM's
     * default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyHHmm");

    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Calendar> field) {
        // Each part is parsed from a fixed slice, so non-digit text throws NumberFormatException;
        // "150320241430" gives day 15, month 3, year 2024 and time 14:30.
        int day = Integer.parseInt(new String(messageBody, offset, 2, StandardCharsets.US_ASCII));
        int month = Integer.parseInt(new String(messageBody, offset + 2, 2, StandardCharsets.US_ASCII));
        int year = Integer.parseInt(new String(messageBody, offset + 4, 4, StandardCharsets.US_ASCII));
        int hour = Integer.parseInt(new String(messageBody, offset + 8, 2, StandardCharsets.US_ASCII));
        int minute = Integer.parseInt(new String(messageBody, offset + 10, 2, StandardCharsets.US_ASCII));

        // The month is reduced by one because Calendar months start at zero.
        field.value = new GregorianCalendar(year, month - 1, day, hour, minute);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2DateTextFormat8_4;
    }

    @Override
    public byte[] serialize(MessageField<Calendar> field) {
        return dateFormat.format(field.value.getTime()).getBytes(StandardCharsets.US_ASCII);
    }
}
