/*
 * Builds the K6 request that carries one baud-rate value, addressed PC first and AITP second. The
 * constructor stores the rate in the single unsigned 32-bit body field that
 * getMessageBodyDefinition declares, and the second constructor rebuilds the message from an
 * already parsed ComTax2Message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class KLineSetBaudRateRequest extends ComTax2Message {
    public static String COMMAND = "K6";

    public KLineSetBaudRateRequest(long baudRate)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // The rate is boxed as a Long, the same type as the field's 0L default.
        _fields[0].value = baudRate;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[1];
        fields[0] = new MessageField(FieldType.CT2UInt32, 4, 0L);
        return fields;
    }

    public KLineSetBaudRateRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
