/*
 * Copies a raw run of bytes out of the message body into the field, and returns the field's byte
 * array as is when writing.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class ByteArrayFieldSerializer implements IFieldSerializer<byte[]> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<byte[]> field) {
        // A length of zero means the field takes the rest of the body; storing that length lets
        // ComTax2Serializer move its offset to the end.
        if (field.length == 0)
            field.length = messageBody.length - offset;

        field.value = new byte[field.length];
        System.arraycopy(messageBody, offset, field.value, 0, field.length);
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2ByteArray;
    }

    @Override
    public byte[] serialize(MessageField<byte[]> field) {
        // Returns the field's own array rather than a copy.
        return field.value;
    }
}
