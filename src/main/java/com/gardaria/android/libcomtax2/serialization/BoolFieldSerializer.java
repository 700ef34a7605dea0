/*
 * Converts a one-byte boolean field: any non-zero byte reads as true, and writing emits a single 1
 * or 0 byte.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class BoolFieldSerializer implements IFieldSerializer<Boolean> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Boolean> field) {
        // Only zero counts as false, so 0x80 and 0xFF both read as true.
        field.value = messageBody[offset] != 0;
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2Bool;
    }

    @Override
    public byte[] serialize(MessageField<Boolean> field) {
        return new byte[]{(byte) (field.value ? 1 : 0)};
    }
}
