package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * One byte written as two uppercase ASCII hex digits, so 0xC6 goes out as "C6". Byte, Integer and
 * Long values are accepted; only their low 8 bits are sent.
 */
public class HexByteFieldSerializer implements IFieldSerializer<Integer> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Integer> field) {
        field.value = Integer.parseInt(new String(messageBody, offset, 2, StandardCharsets.US_ASCII), 16);
        field.length = 2;
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2HexByte;
    }

    @Override
    public byte[] serialize(MessageField field) {
        int value;
        if (field.value instanceof Byte)
            value = (byte) field.value;
        else if (field.value instanceof Integer)
            value = (int) field.value;
        else if (field.value instanceof Long)
            value = (int) (long) field.value;
        else
            throw new SerializationException("HexByteFieldSerializer cannot handle '" + (field.value == null ? "null" : field.value.getClass().getName()) + "' values");
        return String.format(Locale.US, "%02X", value & 0xFF).getBytes(StandardCharsets.US_ASCII);
    }
}
