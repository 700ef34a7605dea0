/*
 * Reads a one-byte field as a signed Byte, and writes one byte taken from a Byte, Integer or Long
 * value.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class ByteFieldSerializer implements IFieldSerializer<Byte> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Byte> field) {
        field.value = messageBody[offset];
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2Byte;
    }

    @Override
    public byte[] serialize(MessageField field) {
        if (field.value == null)
            return new byte[0];

        byte value = 0;
        // Wider values keep their low 8 bits, e.g. Integer 300 becomes 44; any other type throws
        // SerializationException.
        if (field.value instanceof Byte)
            value = (byte) field.value;
        else if (field.value instanceof Integer)
            value = (byte) ((int) field.value);
        else if (field.value instanceof Long)
            value = (byte) ((long) field.value);
        else
            throw new SerializationException("ByteFieldSerializer cannot handle '" + field.value.getClass().getName() + "' values");
        return new byte[]{value};
    }
}
