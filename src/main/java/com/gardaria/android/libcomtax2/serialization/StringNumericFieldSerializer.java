/*
 * Converts numeric text: reading takes field.length ASCII bytes, and writing zero-pads or
 * truncates the text against minLength and maxLength.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.nio.charset.StandardCharsets;

public class StringNumericFieldSerializer implements IFieldSerializer<String> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<String> field) {
        field.value = new String(messageBody, offset, field.length, StandardCharsets.US_ASCII);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2StringNumeric;
    }

    @Override
    public byte[] serialize(MessageField<String> field) {
        // A value shorter than minLength goes to StringUtility.padLeft with '0', e.g. "42" with
        // minLength 5; a value longer than maxLength keeps its leftmost digits, so "1234567" with
        // maxLength 5 becomes "12345".
        if (field.value.length() < field.minLength)
            return StringUtility.padLeft(field.value, field.minLength, '0').getBytes(StandardCharsets.US_ASCII);
        else if (field.value.length() > field.maxLength)
            return field.value.substring(0, field.maxLength).getBytes(StandardCharsets.US_ASCII);
        else
            return field.value.getBytes(StandardCharsets.US_ASCII);
    }
}
