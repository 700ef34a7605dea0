/*
 * Converts a Long to fixed-width ASCII decimal digits, left-padded with zeros to field.length, and
 * parses such digits back; both directions rely on length being set beforehand.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.nio.charset.StandardCharsets;

public class UintStringFieldSerializer implements IFieldSerializer<Long>
{
    @Override
    public FieldType getSupportedType()
    {
        return FieldType.CT2UintString;
    }

    @Override
    public byte[] serialize(MessageField<Long> field)
    {
        String value = Long.toString(field.value);
        // For length 5 and value 42, padding is 3 and the output is "00042"; a value with more
        // digits than length throws SerializationException.
        int padding = field.length - value.length();
        if(padding < 0)
            throw new SerializationException("Number is to big for those digits");
        if(padding == 0)
            return value.getBytes(StandardCharsets.US_ASCII);

        StringBuilder builder = new StringBuilder();
        while(padding > 0)
        {
            builder.append("0");
            padding--;
        }
        builder.append(value);
        return builder.toString().getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public void deserialize(byte[] input, int index, MessageField<Long> messageField)
    {
        // Reads exactly length bytes from index, and Long.parseLong throws NumberFormatException
        // if they do not form a valid number.
        messageField.value = Long.parseLong(new String(input, index, messageField.length, StandardCharsets.US_ASCII));
    }
}
