/*
 * Maps each FieldType to the IFieldSerializer that converts it, then uses that map to turn a
 * ComTax2Message's fields into one byte sequence and back. The map is static and is filled when
 * the class loads, so every instance shares it. Reading walks the fields with a running offset,
 * and writing joins each field's bytes, in getFields order in both cases, so that order defines
 * the byte layout.
 */
package com.gardaria.android.libcomtax2.serialization;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.MessageField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ComTax2Serializer {
    /**
     * Keyed by the type passed to registerFieldSerializer, not by the serializer's
     * getSupportedType; the raw type lets one map hold serializers for different value types.
     */
    private static final HashMap<FieldType, IFieldSerializer> _typeSerializers = new HashMap();

    static {
        // Registers 20 serializers, one for each non-deprecated FieldType; CT2Bit1, CT2Bit4 and
        // CT2Date3ByteFormat get none here, so lookup fails for fields of those types unless they
        // are registered later.
        registerFieldSerializer(FieldType.CT2Byte, new ByteFieldSerializer());
        registerFieldSerializer(FieldType.CT2ByteArray, new ByteArrayFieldSerializer());
        registerFieldSerializer(FieldType.CT2Int16, new Int16FieldSerializer());
        registerFieldSerializer(FieldType.CT2Bool, new BoolFieldSerializer());
        registerFieldSerializer(FieldType.CT2UInt16, new UInt16FieldSerializer());
        registerFieldSerializer(FieldType.CT2Date6ByteFormat, new Date6ByteFormatFieldSerializer());
        registerFieldSerializer(FieldType.CT2StringFixed, new StringFixedFieldSerializer());
        registerFieldSerializer(FieldType.CT2UInt32, new UInt32FieldSerializer());
        registerFieldSerializer(FieldType.CT2Uint16Array, new Uint16ArrayFieldSerializer());
        registerFieldSerializer(FieldType.CT2UInt24, new UInt24FieldSerializer());
        registerFieldSerializer(FieldType.CT2StringNumeric, new StringNumericFieldSerializer());
        registerFieldSerializer(FieldType.CT2UintString, new UintStringFieldSerializer());
        registerFieldSerializer(FieldType.CT2DateTextFormat8_4, new DateTextFormat84FieldSerializer());
        registerFieldSerializer(FieldType.CT2Uint3ByteArray, new Uint3ByteArrayFieldSerializer());
        registerFieldSerializer(FieldType.CT25CharFixedStringArray, new FiveCharFixedStringArrayFieldSerializer());
        registerFieldSerializer(FieldType.CT2ByteArrayWithLenght, new ByteArrayWithLengthFieldSerializer());
        registerFieldSerializer(FieldType.CT2SByte, new SByteFieldSerializer());
        registerFieldSerializer(FieldType.CT2Int32, new Int32FieldSerializer());
        registerFieldSerializer(FieldType.CT2HexByte, new HexByteFieldSerializer());
        registerFieldSerializer(FieldType.CT2StringVariable, new StringVariableFieldSerializer());
    }

    /**
     * Looks up field.type; messageClass only names the message in the error, and a missing entry
     * throws SerializationException.
     */
    private <T> IFieldSerializer getFieldSerializer(MessageField field, Class<T> messageClass) {
        IFieldSerializer serializer = _typeSerializers.get(field.type);

        if (serializer == null)
            throw new SerializationException(String.format("Could not find a suitable serializer for field '%1$s.%2$s' of ComTax2 type '%3$s'", messageClass.toString(), field.name, field.type.toString()));

        return serializer;
    }

    public static void registerFieldSerializer(FieldType type, IFieldSerializer serializer) {
        // A second registration for the same type throws ExceptionInInitializerError, which aborts
        // class initialization when it happens inside the static block.
        if (_typeSerializers.containsKey(type))
            throw new ExceptionInInitializerError(String.format("Could not register field serializer '%1$s': a handler for the type '%2$s' has already been registered (%3$s)", serializer.getClass().toString(), type.toString(), _typeSerializers.get(type).getClass().toString()));

        _typeSerializers.put(type, serializer);
    }

    public void deserialize(ComTax2Message message) {
        // The offset grows by field.length, read after each deserializer runs, so the serializers
        // that set the length move the next field correctly. Fixed-size serializers leave the
        // preset length unchanged: a Byte field of length 1 followed by a UInt16 of length 2 puts
        // the third field at offset 3.
        int offset = 0;
        byte[] messageBody = message.getBody();
        MessageField[] fields = message.getFields();

        for (MessageField field : fields) {
            IFieldSerializer deSerializer = getFieldSerializer(field, message.getClass());
            deSerializer.deserialize(messageBody, offset, field);
            offset += field.length;
        }
    }

    public byte[] serialize(ComTax2Message message) {
        ByteArrayOutputStream byteDataStream = new ByteArrayOutputStream();

        MessageField[] fields = message.getFields();
        for (MessageField field : fields) {
            IFieldSerializer serializer = getFieldSerializer(field, message.getClass());
            try {
                // write(byte[]) is declared to throw IOException, so that exception is wrapped
                // here as SerializationException.
                byteDataStream.write(serializer.serialize(field));
            } catch (IOException e) {
                throw new SerializationException("An IO error occurred during serialization", e);
            }
        }

        return byteDataStream.toByteArray();
    }
}
