/*
 * Converts a calendar to and from six binary bytes: minute, hour, month counted from 1, day, and
 * then the year as a little-endian 16-bit value.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Date6ByteFormatFieldSerializer implements IFieldSerializer<Calendar> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Calendar> field) {
        int minute = messageBody[offset] & 0xFF;
        int hour = messageBody[offset + 1] & 0xFF;
        int month = messageBody[offset + 2] & 0xFF;
        int day = messageBody[offset + 3] & 0xFF;
        int year = (messageBody[offset + 4] & 0xFF) | (messageBody[offset + 5] & 0xFF) << 8;

        // Calendar months start at zero, hence minus one here and plus one when writing; bytes 30,
        // 14, 3, 15, 0xE8, 0x07 give 15 March 2024 at 14:30.
        field.value = new GregorianCalendar(year, month - 1, day, hour, minute);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2Date6ByteFormat;
    }

    @Override
    public byte[] serialize(MessageField<Calendar> field) {
        // The year is split low byte first, every other part must fit in one byte, and seconds are
        // not stored.
        return new byte[]{
                (byte) (field.value.get(Calendar.MINUTE)),
                (byte) (field.value.get(Calendar.HOUR_OF_DAY)),
                (byte) (field.value.get(Calendar.MONTH) + 1),
                (byte) (field.value.get(Calendar.DAY_OF_MONTH)),
                (byte) (field.value.get(Calendar.YEAR) & 0xFF),
                (byte) ((field.value.get(Calendar.YEAR) >> 8) & 0xFF),
        };
    }
}
