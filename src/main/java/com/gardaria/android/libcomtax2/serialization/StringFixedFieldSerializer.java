/*
 * Converts a string field that is stored as exactly field.length ASCII bytes.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.nio.charset.StandardCharsets;

public class StringFixedFieldSerializer implements IFieldSerializer<String> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<String> field) {
        // field.length must already be set, because nothing here computes or changes it.
        field.value = new String(messageBody, offset, field.length, StandardCharsets.US_ASCII);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2StringFixed;
    }

    @Override
    public byte[] serialize(MessageField<String> field) {
        // A shorter string goes to StringUtility.padRight with field.length and a NUL pad
        // character; a longer one is cut to its first field.length characters, so with length 4
        // "ABCDEF" becomes "ABCD".
        if (field.value.length() < field.length)
            return StringUtility.padRight(field.value, field.length, '\0').getBytes(StandardCharsets.US_ASCII);
        else if (field.value.length() > field.length)
            return field.value.substring(0, field.length).getBytes(StandardCharsets.US_ASCII);
        else
            return field.value.getBytes(StandardCharsets.US_ASCII);
    }
}
