/*
 * Packs an int array into three bytes per element, least significant byte first, and unpacks it
 * again; deserialize takes every byte from index to the end of input as this field and sets both
 * length and value.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class Uint3ByteArrayFieldSerializer implements IFieldSerializer<int[]>
{
    @Override
    public FieldType getSupportedType()
    {
        return FieldType.CT2Uint3ByteArray;
    }

    @Override
    public byte[] serialize(MessageField<int[]> field)
    {
        byte[] payload = new byte[3*field.value.length];
        for (int i = 0; i < field.value.length; i++)
        {
            // Only the low 24 bits survive: 0x123456 becomes bytes 56 34 12, and 0x01123456 gives
            // the same bytes.
            payload[3*i] =   (byte)((field.value[i] & 0x0000FF));
            payload[3*i+1] = (byte)((field.value[i] & 0x00FF00) >> 8);
            payload[3*i+2] = (byte)((field.value[i] & 0xFF0000) >> 16);
        }
        return payload;
    }

    @Override
    public void deserialize(byte[] input, int index, MessageField<int[]> messageField)
    {
        int endIndex = input.length;
        messageField.length = endIndex - index;
        // A remainder under three bytes counts toward length but is not decoded; for example, 7
        // remaining bytes give length 7 and two values.
        messageField.value = new int[messageField.length/3];
        for (int i = 0; i < messageField.value.length; i++)
        {
            int startPos = i*3 + index;
            // Masking with 0xFF stops sign extension, so a byte of 0xFF adds 255 rather than -1.
            messageField.value[i] =
                 ((input[startPos]   & 0xFF) |
                       (input[startPos+1] & 0xFF) << 8 |
                       (input[startPos+2] & 0xFF) << 16);
        }
    }
}
