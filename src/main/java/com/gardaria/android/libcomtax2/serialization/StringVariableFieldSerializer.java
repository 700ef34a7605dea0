/*
 * Converts a variable-size string: reading takes field.length ASCII bytes, or the rest of the body
 * when that length is zero, and writing bounds the text by minLength and maxLength.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.nio.charset.StandardCharsets;

public class StringVariableFieldSerializer implements IFieldSerializer<String> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<String> field) {
        // Storing the remaining length moves ComTax2Serializer's offset to the end of the body; a
        // 20-byte body read at offset 12 gives length 8.
        if (field.length == 0)
            field.length = messageBody.length - offset;

        byte[] sourceBuffer = new byte[field.length];
        System.arraycopy(messageBody, offset, sourceBuffer, 0, sourceBuffer.length);
        field.value = new String(sourceBuffer, 0, sourceBuffer.length, StandardCharsets.US_ASCII);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2StringVariable;
    }

    @Override
    public byte[] serialize(MessageField<String> field) {
        // Null and empty values emit zero bytes before any minLength check; short values go to
        // StringUtility.padRight with its default pad, and long values are cut to maxLength.
        if (field.value == null || field.value.length() == 0)
            return new byte[0];
        else if (field.value.length() < field.minLength)
            return StringUtility.padRight(field.value, field.minLength).getBytes(StandardCharsets.US_ASCII);
        else if (field.value.length() > field.maxLength)
            return field.value.substring(0, field.maxLength).getBytes(StandardCharsets.US_ASCII);
        else
            return field.value.getBytes(StandardCharsets.US_ASCII);
    }
}
