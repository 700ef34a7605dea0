/*
 * Converter for one field type: deserialize fills a field from the body bytes starting at an
 * offset, and serialize returns that field's bytes.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.MessageField;

public interface IFieldSerializer<T> {
    void deserialize(byte[] exchangeMessageBody, int offset, MessageField<T> field);

    FieldType getSupportedType();

    byte[] serialize(MessageField<T> field);
}
