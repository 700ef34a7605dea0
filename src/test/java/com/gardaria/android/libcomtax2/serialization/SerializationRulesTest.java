package com.gardaria.android.libcomtax2.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializationRulesTest {
    /** A message whose layout is given by the test. */
    static class Layout extends ComTax2Message {
        static MessageField[] next;
        Layout(byte[] body) { super("ZZ", body, DestinationDevices.TAX, DestinationDevices.PC); }
        @Override public MessageField[] getMessageBodyDefinition(int bodyLength) { return next; }
    }

    private static Layout message(byte[] body, MessageField... fields) {
        Layout.next = fields;
        return new Layout(body);
    }

    @Test
    public void fieldsAreReadBackToBackAndAnOpenLengthTakesTheRest() {
        Layout m = message(new byte[]{0x34, 0x12, 'A', 'B', 9, 8, 7},
                new MessageField<>(FieldType.CT2UInt16, 2, 0),
                new MessageField<>(FieldType.CT2StringFixed, 2, ""),
                new MessageField<>(FieldType.CT2ByteArray, 0, new byte[0]));
        new ComTax2Serializer().deserialize(m);
        assertEquals(0x1234, m.getFields()[0].value);
        assertEquals("AB", m.getFields()[1].value);
        assertArrayEquals(new byte[]{9, 8, 7}, (byte[]) m.getFields()[2].value);
    }

    @Test
    public void valuesTheWireCannotCarryAreRefused() {
        ComTax2Serializer serializer = new ComTax2Serializer();
        SerializationException noSerializer = assertThrows(SerializationException.class,
                () -> serializer.serialize(message(null, new MessageField<>(FieldType.CT2Bit1, 1, (byte) 1))));
        assertTrue(noSerializer.getMessage().contains("CT2Bit1"));

        assertThrows(SerializationException.class,
                () -> serializer.serialize(message(null, new MessageField<>(FieldType.CT2Byte, 1, "x"))));
        assertThrows(SerializationException.class,
                () -> serializer.serialize(message(null, new MessageField<>(FieldType.CT2UintString, 2, 123L))));
    }
}
