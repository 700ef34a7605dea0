/*
 * Converts an array of strings, each stored as exactly five ASCII bytes, to and from the message
 * body.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.nio.charset.StandardCharsets;

public class FiveCharFixedStringArrayFieldSerializer implements IFieldSerializer<String[]> {
    @Override
    public void deserialize(byte[] messageBody, int offset, MessageField<String[]> field) {
        // Integer division drops any partial string: a length of 12 gives two strings and leaves
        // the last two bytes unread.
        int numberOfStrings = field.length / 5; // 5 char strings = 5 bytes each
        String[] strings = new String[numberOfStrings];

        for (int strIx = 0; strIx < numberOfStrings; strIx++)
            strings[strIx] = new String(messageBody, offset + (strIx * 5), 5, StandardCharsets.US_ASCII);

        field.value = strings;
    }

    @Override
    public FieldType getSupportedType() {
        return FieldType.CT25CharFixedStringArray;
    }

    @Override
    public byte[] serialize(MessageField<String[]> field) {
        // Slots start as zero bytes, so a shorter string is zero-filled to five bytes; each string
        // must encode to at most five bytes, and non-ASCII characters encode as '?'.
        byte[] messageBody = new byte[5 * field.value.length];

        for (int strIx = 0; strIx < field.value.length; strIx++) {
            byte[] strBuffer = field.value[strIx].getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(strBuffer, 0, messageBody, strIx * 5, strBuffer.length);
        }

        return messageBody;
    }
}
