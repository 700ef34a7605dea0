/*
 * Converts an array of unsigned 16-bit little-endian values, two bytes each, to and from the
 * message body.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class Uint16ArrayFieldSerializer implements IFieldSerializer<int[]> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<int[]> field) {
        // When length equals both minLength and maxLength the size is fixed and gives length/2
        // values. Otherwise the array takes the rest of the body and stores that byte count in
        // field.length: a 10-byte body at offset 3 gives length 7 and three values, leaving the
        // odd last byte unread.
        if (field.length == field.minLength && field.length == field.maxLength) {
            field.value = new int[field.length / 2];
        } else {
            field.length = messageBody.length - offset;
            field.value = new int[(messageBody.length - offset) / 2];
        }

        for (int ix = 0; ix < field.value.length; ix++)
            field.value[ix] = SerializationUtils.deserializeUshortFromByteArray(messageBody, offset + (ix * 2));
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT2Uint16Array;
    }

    @Override
    public byte[] serialize(MessageField<int[]> field) {
        // Each element is written low byte first, and only its low 16 bits are kept.
        byte[] messageBody = new byte[field.value.length * 2];

        for (int ix = 0; ix < field.value.length; ix++) {
            messageBody[ix * 2] = (byte)(field.value[ix] & 0xFF);
            messageBody[ix * 2 + 1] = (byte)((field.value[ix] >> 8) & 0xFF);
        }

        return messageBody;
    }
}
