/*
 * Converts an unsigned 24-bit little-endian field to and from an Integer.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class UInt24FieldSerializer implements IFieldSerializer<Integer> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Integer> field) {
        // The three bytes are assembled low byte first, so the result is always in 0..16777215;
        // bytes 0x01, 0x00, 0x01 give 65537.
        int value =
                (messageBody[offset] & 0xFF) |
                        ((messageBody[offset + 1] & 0xFF) << 8) |
                        ((messageBody[offset + 2] & 0xFF) << 16);
        field.value = value;
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2UInt24;
    }

    @Override
    public byte[] serialize(MessageField<Integer> field) {
        // Bits above the lowest 24 are dropped, so 16777216 is written as three zero bytes.
        return new byte[]{
                (byte) (field.value & 0xFF),
                (byte) ((field.value >> 8) & 0xFF),
                (byte) ((field.value >> 16) & 0xFF),
        };
    }
}
