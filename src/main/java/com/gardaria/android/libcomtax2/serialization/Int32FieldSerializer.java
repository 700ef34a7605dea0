/*
 * Converts a signed 32-bit Integer field, leaving the byte order to SerializeData.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.protocols.SerializeData;

public class Int32FieldSerializer implements IFieldSerializer<Integer> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Integer> field) {
        field.value = SerializeData.IntDeSer(messageBody, offset);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2Int32;
    }

    @Override
    public byte[] serialize(MessageField<Integer> field) {
        // IntSer writes into a fresh four-byte buffer starting at index 0, and that buffer is
        // returned as the field's bytes.
        byte[] tmp = new byte[4];
        SerializeData.IntSer(field.value, tmp, 0);
        return tmp;
    }
}
