/*
 * Converts an unsigned 32-bit little-endian field to and from a Long, so values up to 4294967295
 * keep their size.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class UInt32FieldSerializer implements IFieldSerializer<Long> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Long> field) {
        // Mask to keep the value unsigned when the highest bit is set
        long value = (long)(
                ((messageBody[offset] & 0xFF)) |
                        ((messageBody[offset + 1] & 0xFF) << 8) |
                        ((messageBody[offset + 2] & 0xFF) << 16) |
                        ((messageBody[offset + 3] & 0xFF) << 24)) & 0xFFFFFFFFL;

        // Bytes FF FF FF FF combine to int -1, which the long cast sign-extends and the mask turns
        // into 4294967295.
        field.value = value;
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2UInt32;
    }

    @Override
    public byte[] serialize(MessageField<Long> field) {
        // The shifts work on the long value, and bits above the lowest 32 are dropped, so
        // 4294967296 is written as four zero bytes.
        return new byte[]{
                (byte) (field.value & 0xFF),
                (byte) ((field.value >> 8) & 0xFF),
                (byte) ((field.value >> 16) & 0xFF),
                (byte) ((field.value >> 24) & 0xFF),
        };
    }
}
