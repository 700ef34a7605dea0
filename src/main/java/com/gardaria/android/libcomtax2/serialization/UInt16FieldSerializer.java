/*
 * Converts an unsigned 16-bit little-endian field to and from an Integer in the range 0..65535.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class UInt16FieldSerializer implements IFieldSerializer<Integer> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Integer> field) {
        int value = (messageBody[offset] & 0xFF) |
                ((messageBody[offset + 1] & 0xFF) << 8);
        field.value = value;
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2UInt16;
    }

    @Override
    public byte[] serialize(MessageField<Integer> field) {
        // Only the low 16 bits are written: 0x1234 gives 0x34, 0x12, and 70000 wraps to 4464.
        return new byte[]{
                (byte) (field.value & 0xFF),
                (byte) ((field.value >> 8) & 0xFF),
        };
    }
}
