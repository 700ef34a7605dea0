/*
 * A mutable holder for one message field: its FieldType, a length, optional minimum and maximum
 * lengths and a typed value. The first two constructors differ only in argument order and leave
 * name, minLength and maxLength at their defaults of null and 0.
 */
package com.gardaria.android.libcomtax2.messages;

import com.gardaria.android.libcomtax2.serialization.FieldType;

public class MessageField<T> {

    public FieldType type;
    public String name;
    public int length;
    public int minLength;
    public int maxLength;
    public T value;

    public MessageField(FieldType type, int length, T value) {
        this.type = type;
        this.length = length;
        this.value = value;
    }

    public MessageField(int length, FieldType type, T value) {
        this.type = type;
        this.length = length;
        this.value = value;
    }

    public MessageField(int length, int minLength, int maxLength, FieldType type, T value) {
        this.type = type;
        this.length = length;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.value = value;
    }

}
