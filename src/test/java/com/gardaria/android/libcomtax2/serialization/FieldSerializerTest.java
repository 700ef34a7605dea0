package com.gardaria.android.libcomtax2.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gardaria.android.libcomtax2.messages.MessageField;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldSerializerTest {
    @Test
    public void uint16FieldIsWrittenLowByteFirstAndReadBack() {
        UInt16FieldSerializer serializer = new UInt16FieldSerializer();
        byte[] bytes = serializer.serialize(new MessageField<>(FieldType.CT2UInt16, 2, 0xBEEF));
        assertArrayEquals(new byte[]{(byte) 0xEF, (byte) 0xBE}, bytes);

        MessageField<Integer> read = new MessageField<>(FieldType.CT2UInt16, 2, 0);
        serializer.deserialize(new byte[]{0, (byte) 0xEF, (byte) 0xBE}, 1, read);
        assertEquals(0xBEEF, (int) read.value);
    }

    @Test
    public void stringAndLengthPrefixedSerializersReportTheTypeTheyServe() {
        assertEquals(FieldType.CT2StringFixed, new StringFixedFieldSerializer().getSupportedType());
        assertEquals(FieldType.CT2StringVariable, new StringVariableFieldSerializer().getSupportedType());
        assertEquals(FieldType.CT2ByteArrayWithLenght, new ByteArrayWithLengthFieldSerializer().getSupportedType());
    }
}
