/*
 * Builds the WS request carrying one wheel code in an unsigned 32-bit body field, addressed PC
 * first and AITP second. The constructor stores the code as a Long, the same type as the 0L
 * default, and the second constructor rebuilds the message from a parsed ComTax2Message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OdometerWheelCodeSetRequest extends ComTax2Message {
    public static String COMMAND = "WS";

    public OdometerWheelCodeSetRequest(long wheelCode)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        _fields[0].value = wheelCode;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[1];
        fields[0] = new MessageField(FieldType.CT2UInt32, 4, 0L);
        return fields;
    }

    public OdometerWheelCodeSetRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
