/*
 * Handles byte arrays preceded by a two-byte little-endian length prefix, which reading strips off
 * and writing adds.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class ByteArrayWithLengthFieldSerializer implements IFieldSerializer<byte[]> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<byte[]> field) {
        field.length = (messageBody[offset] & 0xFF) | ((messageBody[offset + 1] & 0xFF) << 8);
        // field.length counts the prefix too, so ComTax2Serializer's offset skips both; e.g.
        // prefix bytes 0x05, 0x00 give length 7 and a 5-byte value read from offset + 2.
        field.length += 2;

        field.value = new byte[field.length - 2]; // Exclude length field
        System.arraycopy(messageBody, offset + 2, field.value, 0, field.value.length); // Skip length field
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2ByteArrayWithLenght;
    }

    @Override
    public byte[] serialize(MessageField<byte[]> field) {
        byte[] messageBody = new byte[field.value.length + 2];

        // The prefix is written low byte first from the value length, and lengths above 65535 keep
        // only their low 16 bits.
        messageBody[0] = (byte) ((field.value.length) & 0xFF);
        messageBody[1] = (byte) ((field.value.length >> 8) & 0xFF);

        System.arraycopy(field.value, 0, messageBody, 2, field.value.length);

        return messageBody;
    }
}
