/*
 * Converts a signed 16-bit Short field, leaving the byte order to SerializeData.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.protocols.SerializeData;

public class Int16FieldSerializer implements IFieldSerializer<Short> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<Short> field) {
        field.value = SerializeData.ShortDeSer(messageBody, offset);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2Int16;
    }

    @Override
    public byte[] serialize(MessageField<Short> field) {
        // ShortSer writes into a fresh two-byte buffer starting at index 0, and that buffer is
        // returned as the field's bytes.
        byte[] tmp = new byte[2];
        SerializeData.ShortSer(field.value, tmp, 0);
        return tmp;
    }
}
