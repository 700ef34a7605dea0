/*
 * Reads and writes a single signed byte in the range -128..127 without any conversion.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class SByteFieldSerializer implements IFieldSerializer<Byte> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Byte> field) {
        field.value = messageBody[offset];
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2SByte;
    }

    @Override
    public byte[] serialize(MessageField<Byte> field) {
        // The boxed value is unboxed here, so it must not be null.
        return new byte[]{field.value};
    }
}
